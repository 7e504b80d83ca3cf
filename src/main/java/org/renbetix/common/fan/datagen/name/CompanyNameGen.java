/*
 * Builds random company names by joining a region name, two to four random entries from
 * StringGen's TYPE_ZHCN table, a business term and a company ending. Region names come from
 * DistrictGen, and every random choice uses the random source inherited from RandomGen.
 */
package org.renbetix.common.fan.datagen.name;

import org.renbetix.common.fan.datagen.DistrictGen;
import org.renbetix.common.fan.datagen.RandomGen;
import org.renbetix.common.fan.datagen.StringGen;
import org.renbetix.common.lang.StringUtils;

public class CompanyNameGen implements RandomGen {
	public static String[] zhchars = new String[0];
	/**
	 * These indexes match rows of bussinessRangsL1 and bussinessRangsL2; only five are named,
	 * although the arrays hold seven rows.
	 */
	public static int IDX_BUSSINESSRANGE_ESTATE = 0,IDX_BUSSINESSRANGE_IT = 1,IDX_BUSSINESSRANGE_ADVERTISE = 2,IDX_BUSSINESSRANGE_EDU = 3,IDX_BUSSINESSRANGE_FINANCIAL = 4;
	static public String[] bussinessRangsL1 = new String[]{"地产","IT","广告","教育","金融","能源","其它"};
	static public String[][] bussinessRangsL2 = new String[][]{
		new String[]{"房地产","建筑"},
		new String[]{"软件开发","硬件集成","网络工程","设计","科技"},
		new String[]{"广告","文化传播"},
		new String[]{"教育培训","咨询"},
		new String[]{"证券","期货"},
		new String[]{"化工","石油","石化","能源"},
		new String[]{"服饰","食品","进出口","机械"},
	};
	static public String[] companyTypes = new String[]{"股份有限","责任有限","有限","中外合资"};
	static public String[] companyEnd = new String[]{"公司","株式会社","集团","厂","办事处"};
	/**
	 * A null cityCode is replaced by a random one, but the code only decides which region branch
	 * runs and is not itself added to the name.
	 */
	static public String genCompanyName(String cityCode,int bussinessRangeIdx,String cend){
		StringBuffer sb = new StringBuffer();
		String provinceName = null;
		if(DistrictGen.isDirectlyCity(cityCode==null ? DistrictGen.genCityCode() : cityCode))
			provinceName = DistrictGen.getProvinceName(DistrictGen.genProvinceCode());
		else{
			// With even odds the prefix is a province name alone or a province name followed by a
			// city name.
			if(random.nextBoolean()){
				String provinceCode = DistrictGen.genProvinceCode();
				while(provinceCode == null) provinceCode = DistrictGen.genProvinceCode();
				provinceName = DistrictGen.getProvinceName(provinceCode);
			}else{
				String genCityCode = DistrictGen.genCityCode();
				String city = DistrictGen.getCityName(genCityCode);
				String provinceCode = DistrictGen.getProvinceCodeByCityCode(genCityCode); // 城市所属的省
				while(provinceCode == null) provinceCode = DistrictGen.genProvinceCode();
				// Starting from an empty string keeps the += below from beginning with the text
				// "null".
				provinceName = "";
				provinceName += DistrictGen.getProvinceName(DistrictGen.getProvinceCodeByCityCode(provinceCode));
				provinceName += city;
			}
		}
		// A null or empty cend, as judged by StringUtils.isEmpty, picks a random ending; any other
		// value is used as given.
		String companyEnd = StringUtils.isEmpty(cend) ? CompanyNameGen.companyEnd[random.nextInt(CompanyNameGen.companyEnd.length)] : cend;
		// -1 picks a random row; any other value indexes bussinessRangsL2 directly, so a value
		// outside 0 to 6 throws ArrayIndexOutOfBoundsException.
		int rangeIdx = bussinessRangeIdx==-1 ? random.nextInt(bussinessRangsL1.length) : bussinessRangeIdx;
		String[] bussinessRangeL2 = bussinessRangsL2[rangeIdx];
		System.err.println(sb.toString());
		// 2 + nextInt(3) yields 2, 3 or 4 generated entries.
		return sb.append(provinceName).append(StringGen.genString(2+random.nextInt(3),StringGen.TYPE_ZHCN))
				.append(bussinessRangeL2[random.nextInt(bussinessRangeL2.length)])
				.append(companyEnd)
				.toString();
	}
}
