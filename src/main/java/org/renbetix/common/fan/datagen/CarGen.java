/*
 * Builds a random plate from a province short name, one TYPE_AZ character and five TYPE_09AZ
 * characters.
 */
package org.renbetix.common.fan.datagen;

public class CarGen {

	public static String genLicense() {

		return DistrictGen.provinceShortNames[RandomGen.random
				.nextInt(DistrictGen.provinceShortNames.length)]
				+ StringGen.genString(1, StringGen.TYPE_AZ)
				+ StringGen.genString(5, StringGen.TYPE_09AZ);

	}

}
