package org.renbetix.common.fan.datagen;

public class EmailGen implements RandomGen {

	public static String genEmail(String domain) {

		// The local part is 0..5 characters long, from nextInt(6).
		return StringGen.genString(random.nextInt(6), StringGen.TYPE_09AZ) + "@" + domain;

	}

}
