/*
 * Holds one column's rule as four strings: column, comparison, relate and type.
 */
package org.renbetix.common.db.member;

public class SqlWhereRuleEle {
    public String column;
    public String cmp;
    public String relate;
    public String type;
    
    /**
     * Reads positions 0 to 3 in that order; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public SqlWhereRuleEle(String[] param){
        this.column = param[0];
        this.cmp = param[1];
        this.relate = param[2];
        this.type = param[3];
    }
    
    public SqlWhereRuleEle(String column, String cmp, String relate, String type) {
        this.column = column;
        this.cmp = cmp;
        this.relate = relate;
        this.type = type;
    }
}
