/*
 * One shared Random, reached by implementing classes or as RandomGen.random.
 */
package org.renbetix.common.fan.datagen;

import java.util.Random;

public interface RandomGen {

	public static Random random = new Random();

}
