/*
 * Splits a SELECT statement into its column list and table list. It finds the first SELECT, FROM
 * and WHERE keywords in an upper-cased copy, then slices the original text between those
 * positions.
 */
package org.renbetix.common.db;

import java.util.HashMap;
import java.util.Map;

import org.renbetix.common.lang.MapUtils;

public class SqlParser {
	public static Map parse(String prepareSql,Map prepareParams){
		String upperSQL = prepareSql.toUpperCase();
		int startPos = upperSQL.indexOf("SELECT");
		int fromPos = upperSQL.indexOf("FROM");
		int wherePos = upperSQL.indexOf("WHERE");
		// Spaces around commas are collapsed, so "a , b" becomes "a,b". When a WHERE is present,
		// the table text is kept as it is; otherwise it is trimmed and collapsed the same way.
		String select = prepareSql.substring(startPos + 6, fromPos).trim().replaceAll("\\s*,\\s*",",");
		String tables = "";
		if (wherePos > 0) {
			tables = prepareSql.substring(fromPos + 4, wherePos);
		} else{
			tables = prepareSql.substring(fromPos + 4).trim().replaceAll("\\s*,\\s*",",");
		}
		return MapUtils.toMap(new Object[][]{
				{"sql_select",select},
				{"sql_from",tables}
		});
	}
	public static void test(){
		System.out.println(
				parse(
		"SELECT *,t0.* , " +
		"t0.userId , " +
		"t2.roleId      ," +
		"count(1) AS userCount " +
		"FROM BasUser t0,BasRole t2,(SELECT * FROM BasModu) t3,(SELECT * FROM BasMenu) AS t4 " +
		"LEFT JOIN (SELECT * FROM BasConfig) t5 ON t4.roleId=t5.roleId  " +
		"WHERE t0.roleId=t2.roleId" , new HashMap()));
	}
}
