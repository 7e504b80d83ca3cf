/*
 * Looks up SqlWhereRuleEle entries by column, answering whether a column has a rule and returning
 * that rule's cmp, relate and type strings.
 */
package org.renbetix.common.db.member;

import java.util.HashMap;
import java.util.Map;

public class SqlWhereRule {
    
    private Map<String,SqlWhereRuleEle> ruleElesMap = new HashMap<String,SqlWhereRuleEle>();
    
    public SqlWhereRule(SqlWhereRuleEle... arr){
        // A later element with the same column replaces an earlier one.
        for(SqlWhereRuleEle ele:arr){ ruleElesMap.put(ele.column,ele); }
    }
    
    public boolean has(String column){
        return ruleElesMap.containsKey(column);
    }
    
    public SqlWhereRuleEle getRuleEle(String column){
        return ruleElesMap.get(column);
    }
    
    /**
     * For a column without a rule, getRuleEle returns null and these getters throw
     * NullPointerException, so call has first.
     */
    public String getCmp(String column){
        return getRuleEle(column).cmp;
    }
    
    public String getRelate(String column){
        return getRuleEle(column).relate;
    }
    
    public String getType(String column){
        return getRuleEle(column).type;
    }
}
