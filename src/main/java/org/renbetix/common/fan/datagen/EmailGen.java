package org.renbetix.common.fan.datagen;

public class EmailGen implements RandomGen {

	public static String genEmail(String domain) {

		// The local part is 1..5 characters long, from nextInt(5) + 1.
		return StringGen.genString(random.nextInt(5) + 1, StringGen.TYPE_09AZ) + "@" + domain;

	}

}
