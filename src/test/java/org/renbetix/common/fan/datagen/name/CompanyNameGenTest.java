/*
 * Checks generated company names: the given suffix and a business range end the name, and a
 * province name starts it. When a city follows the province, the city must belong to that
 * province.
 */
package org.renbetix.common.fan.datagen.name;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.renbetix.common.fan.datagen.DistrictGen;

public class CompanyNameGenTest {

	// F4：公司名称
	@Test
	public void f4_companyName() {
		String n = CompanyNameGen.genCompanyName("4403", 1, "公司");
		assertTrue(n, n.endsWith("公司"));
		assertTrue(n, Arrays.stream(CompanyNameGen.bussinessRangsL2[1]).anyMatch(r -> n.endsWith(r + "公司")));
		assertTrue(n, Arrays.stream(DistrictGen.provinces).anyMatch(p -> n.startsWith(p[1])));
	}

	// 省+市 形式的名称中，省是该市所属的省
	@Test
	public void cityKeepsItsProvince() {
		int withCity = 0;
		for (int i = 0; i < 300; i++) {
			String n = CompanyNameGen.genCompanyName(i % 2 == 0 ? null : "1101", -1, null);
			// A null suffix makes the generator pick one from companyEnd.
			assertTrue(n, Arrays.asList(CompanyNameGen.companyEnd).stream().anyMatch(n::endsWith));
			for (String[] p : DistrictGen.provinces)
				for (String[] c : DistrictGen.cities)
					if (n.startsWith(p[1] + c[1])) {
						withCity++;
						String rest = n.substring(p[1].length());
						// The text after the province must begin with some city whose code maps
						// back to that same province.
						assertTrue(n, Arrays.stream(DistrictGen.cities).anyMatch(
								c2 -> rest.startsWith(c2[1]) && p[1].equals(DistrictGen.getProvinceName(c2[0]))));
					}
		}
		// Ensures the province-plus-city form appears at least once in 300 draws.
		assertTrue(withCity > 0);
	}
}
