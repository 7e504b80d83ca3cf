/*
 * Generates random strings of a requested length from fixed character tables chosen by an integer
 * type code. The static block builds the two combined digit-plus-letter tables once, when the
 * class loads, before any call can use them. genString maps the type to one table and appends one
 * uniformly drawn entry per position, using the random source inherited from RandomGen.
 */
package org.renbetix.common.fan.datagen;

import org.renbetix.common.lang.ObjectUtils;

public class StringGen implements RandomGen {
	/**
	 * Type codes that genString compares by value; they are plain ints, so any other int is
	 * accepted but produces an empty string.
	 */
	static public int TYPE_09 = 0,  
					  TYPE_AZ = 1,
					  TYPE_09AZ = 2,  
					  TYPE_ZHCN = 3,
					  TYPE_09az = 4;
	/**
	 * c09AZ and c09az are only sized here; the static block fills them.
	 */
	static public char[] c09 = new char[]{'0','1','2','3','4','5','6','7','8','9'},
						 caz = new char[]{'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'},
						 cAZ = new char[]{'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'},
						 c09AZ = new char[cAZ.length+c09.length],
						 c09az = new char[caz.length+c09.length];
	/**
	 * Each entry is one string, so a TYPE_ZHCN result of length n holds n of these entries; some
	 * entries repeat and are therefore drawn more often.
	 */
	static public String[] cZHCN = new String[]{"\u73cd","\u66fc","\u67d4","\u6668","\u53cb","\u8776","\u96ea","\u9756",
			"\u5c0f","\u4e30","\u5f64","\u83b2","\u4e1d","\u4ec1","\u56fd","\u6068","\u67f3","\u731b",
			"\u5143","\u957f","\u50b2","\u542c","\u5170","\u76db","\u6620","\u5bd2","\u6587","\u4ee3",
			"\u6cf0","\u53d1","\u8bed","\u53cc","\u6b66","\u9752","\u854a","\u79cb","\u8fce","\u542b",
			"\u5357","\u8377","\u594b","\u7af9","\u4f9d","\u5bfb","\u660c","\u5b64","\u601d","\u76fc",
			"\u5982","\u82b1","\u96c1","\u6674","\u591c","\u542c","\u82e5","\u4e50","\u7d2b","\u742a",
			"\u98de","\u51cc","\u7075","\u5927","\u78a7","\u6000","\u4e39","\u8bd7","\u7b60","\u4e91",
			"\u6d77","\u521d","\u7389","\u9633","\u817e","\u7a7f","\u5fc6","\u69d0","\u6c5f","\u5b9c",
			"\u513f","\u9732","\u5de7","\u6db5","\u5e7b","\u9686","\u60dc","\u5174","\u6606","\u840d",
			"\u7965","\u65b0","\u8431","\u51ac","\u6ce2","\u5b9b","\u534a","\u4ea6","\u83e1","\u4e66",
			"\u7eee","\u5ba4","\u601c","\u67cf","\u8c37","\u9189","\u6885","\u5929","\u95ee","\u5c14",
			"\u91c7","\u5de7","\u548c","\u6653","\u51f0","\u70df","\u51b0","\u5c0a","\u79d1","\u5170",
			"\u5bc4","\u84dd","\u7eff","\u9999","\u767d","\u5349","\u5c9a","\u5bb9","\u5e73","\u8587",
			"\u51b7","\u5999","\u65cb","\u7fe0","\u5999","\u6625","\u5ff5","\u5e7c","\u5411","\u5a01",
			"\u67ab","\u7434","\u677e","\u857e","\u59ff","\u5343","\u98ce","\u7476","\u6210","\u89c5",
			"\u771f","\u65cb","\u8bbf","\u7f8e","\u4e4b","\u96e8","\u4ece","\u84c9","\u987a","\u6c34",
			"\u798f","\u73ca","\u8299","\u5965","\u96c5","\u51e1","\u745e","\u6613","\u68a6","\u9759",
			"\u51e4","\u535a","\u4e39","\u83f1","\u610f","\u6155","\u5c71","\u5b89"};
	static{
		// Digits fill indexes 0 to 9 and letters fill 10 to 35, giving 36-entry tables.
		System.arraycopy(c09,0, c09AZ,0, c09.length);
		System.arraycopy(cAZ,0, c09AZ,c09.length, cAZ.length);
		System.arraycopy(c09,0, c09az,0, c09.length);
		// cAZ.length equals caz.length (both 26), so this copies all of caz.
		System.arraycopy(caz,0, c09az,c09.length, cAZ.length);
	}
	/**
	 * Returns an empty string when length is zero or negative, or when type matches no branch.
	 */
	static public String genString(int length,int type){
		StringBuffer sb = new StringBuffer();
		// Types passing this ObjectUtils.in check draw from a char table; TYPE_ZHCN falls to the
		// branch below.
		if(ObjectUtils.in(type,TYPE_09,TYPE_AZ,TYPE_09AZ,TYPE_09az)){
			// c09AZ stays the table if none of the comparisons below match.
			char[] c = c09AZ;
			if(type == TYPE_09)
				c = c09;
			else if(type == TYPE_AZ)
				c = cAZ;
			else if(type == TYPE_09AZ)
				c = c09AZ;
			else if(type == TYPE_09az)
				c = c09az;
			// Example: length 3 with TYPE_09 makes three draws from 10 digits, such as "407".
			for(int i = 0;i < length;i++)
				sb.append(c[random.nextInt(c.length)]);
		}else if(type == TYPE_ZHCN){
			for(int i = 0;i < length;i++)
				sb.append(cZHCN[random.nextInt(cZHCN.length)]);
		}
		return sb.toString();
	}
}
