// Stand-in for the maker's licence library, which is not available. It always refuses: with no
// licence there is no evaluation expiry date.
package com.adventnet.tools.prevalent;

import java.util.Date;

public class Vendee
{
	private static final Vendee INSTANCE = new Vendee();

	private Vendee()
	{
	}

	public static Vendee getInstance()
	{
		return INSTANCE;
	}

	public Date getEvaluationExpiryDate()
	{
		return null;
	}
}
