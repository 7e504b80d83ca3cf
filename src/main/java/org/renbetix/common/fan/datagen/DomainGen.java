/*
 * Makes a random domain from 3 to 12 TYPE_09az characters, a dot and a suffix from domainType.
 */
package org.renbetix.common.fan.datagen;

public class DomainGen implements RandomGen {

	public static String[] domainType = { "com", "org", "net", "com", "cn" };

	public static String genDomain() {

		return StringGen.genString(random.nextInt(10) + 3, StringGen.TYPE_09az) + "." + domainType[random.nextInt(domainType.length)];

	}
}
