// Stand-in for the maker's server framework, which is not available.
package com.adventnet.mfw;

/** Messages of the command-line tools, on the console. */
public class ConsoleOut
{
    public static void print(String message)
    {
        System.out.print(message);
        System.out.flush();
    }

    public static void println(String message)
    {
        System.out.println(message);
    }
}
