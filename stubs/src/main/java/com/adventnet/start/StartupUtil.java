// Stand-in for the maker's launcher framework, which is not available.
package com.adventnet.start;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

public class StartupUtil
{
    /** Places the window in the middle of the screen. */
    public static void centerWindow(Window window)
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        window.setLocation((screen.width - window.getWidth()) / 2, (screen.height - window.getHeight()) / 2);
    }
}
