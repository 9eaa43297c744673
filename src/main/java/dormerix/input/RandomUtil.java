/*
 * One shared generator. init swaps in a fresh one, and setSeed makes the following draws
 * repeatable.
 */
package dormerix.input;

import java.util.Random;

public final class RandomUtil
{
	private static Random random = new Random();

	public static void init()
	{
		random = new Random();
	}

	public static void setSeed(int seed)
	{
		random.setSeed(seed);
	}

	// A number in [0, n).
	public static int nextInt(int n)
	{
		return random.nextInt(n);
	}
}
