/*
 * Builds a tree of SQL WHERE conditions and renders it as text. Each SqlWhere keeps an ordered
 * list of {Relate, item} pairs, where the item is a SqlWE condition, a nested SqlWhere group or a
 * raw SQL string. The lookup, rename, removal and prefix methods walk this tree depth-first.
 * create builds a tree from a map of column to request value: it picks the comparison and type
 * from an array of SqlWE templates and checks each value with convertValue. The getSql methods
 * render items in list order, wrap nested groups in parentheses and then drop the leading relate
 * word.
 */
package org.renbetix.common.db.member;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.db.SQLUtils;
import org.renbetix.common.db.member.SqlWE.Compare;
import org.renbetix.common.db.member.SqlWE.Relate;
import org.renbetix.common.db.member.SqlWE.Type;
import org.renbetix.common.exception.CreateException;
import org.renbetix.common.lang.DateUtils;
import org.renbetix.common.lang.StringUtils;

public class SqlWhere {
    
    /**
     * Relate used when this whole group is added to a parent through add(SqlWhere); the relates of
     * the entries inside are stored separately in relateSqlWEs.
     */
    public Relate             relate         = Relate.AND;
    
    /**
     * Each element is a two-slot array: index 0 is the Relate that joins it to the item before,
     * and index 1 is a SqlWE, a nested SqlWhere or a raw SQL String. Insertion order is rendering
     * order.
     */
    public List<Object[]>     relateSqlWEs   = new LinkedList<Object[]>();
    
    public SqlWhere(){}
    
    public SqlWhere(Relate relate){
        this.relate = relate;
    }
    
    public SqlWhere(SqlWE[] sqlWEarr){
        // Each condition joins with the relate it carries, through add(SqlWE).
        for(SqlWE sqlWE:sqlWEarr){
            add(sqlWE);
        }
    }
    
    /**
     * 以嵌套数据的形式初始化,长度为2:
     * 0:relate  1:SqlWE | SqlWhere 
     * @param arr
     */
    public SqlWhere(Object[][] arr){
        for(Object[] group:arr){
            // add0 stores group[1] without a type check; any object other than SqlWE, SqlWhere or
            // String makes getSql throw later.
            add0((Relate)group[0],group[1]);
        }
    }

    /**
     * 指定的列是否存在
     * @param column
     * @return
     */
    public boolean contains(String column) {
        
        for(Object[] relateSqlWE:relateSqlWEs){
            
            Object obj = relateSqlWE[1];
            
            // Nested groups are searched recursively; raw SQL strings never match.
            if(obj instanceof SqlWhere){
                if(((SqlWhere) obj).contains(column)){ return true; }
            }
            else if(obj instanceof SqlWE){
                if(((SqlWE) obj).column.equals(column)){ return true; }
            }
            else if(obj instanceof String){
                continue; // 原生SQL无法判断列,继续查找后面的条件
            }
            
        }
        
        return false;
    }
    
    public void replace(String column,String newColumn){
        
        // getSqlWE returns the first match depth-first, so only that one condition is renamed even
        // if the column occurs more than once.
        SqlWE sqlWE = getSqlWE(column);
        
        if(sqlWE == null) return;
        
        sqlWE.column = newColumn;
        
    }

    /**
     * 指定的列移除
     * @param column
     */
    public void remove(String column) {
        // Walks from the end so that removing index i does not shift the entries not yet visited.
        for(int i=relateSqlWEs.size()-1;i>=0;i--){
            Object obj = relateSqlWEs.get(i)[1];
            if(obj instanceof SqlWhere){
                SqlWhere sqlWhere = (SqlWhere) obj;
                if(sqlWhere.contains(column)){
                    sqlWhere.remove(column);
                    if(sqlWhere.empty()) relateSqlWEs.remove(i); // 组内已无条件时整组移除
                }
            }
            else if(obj instanceof SqlWE && ((SqlWE) obj).column.equals(column)){
                // A direct match is removed and the method returns at once, so entries before it
                // in this list are not visited.
                relateSqlWEs.remove(i); return;
            }
        }
        
    }
    
    /**
     * Depth-first search in insertion order that returns the first SqlWE whose column matches, or
     * null; raw SQL strings are skipped.
     */
    public SqlWE getSqlWE(String column){
        for(Object[] relateSqlWE:relateSqlWEs){
            
            Object obj = relateSqlWE[1];
            
            if(obj instanceof SqlWhere){
                SqlWE sqlWE = ((SqlWhere)obj).getSqlWE(column);
                if(sqlWE != null) return sqlWE;
            }
            else if(obj instanceof SqlWE){
                SqlWE sqlWE = (SqlWE) obj;
                if(sqlWE.column.equals(column)) return sqlWE;
            }
        }
        return null;
    }

    public Object getValue(String column) {
        SqlWE sqlWE = getSqlWE(column);
        // Returns null both when the column is absent and when its value is null.
        return sqlWE==null?null:sqlWE.value;
    }

    public void add(String sql){
        String tmpsql = sql.trim();
        
        Relate relate = null;
        
        // The trailing space is required, so a clause starting with a word such as ORDER is not
        // read as OR. Example: " or a=1" trims to "or a=1", which gives OR, and stripping two
        // characters leaves "a=1".
        if(tmpsql.toUpperCase().indexOf("OR ")==0 
                || tmpsql.toUpperCase().indexOf("AND ")==0){
            if(tmpsql.toUpperCase().substring(0,2).toUpperCase().equals("OR"))
                relate = Relate.OR;
            else
                relate = Relate.AND;
            tmpsql = tmpsql.substring(relate.name().length()).trim(); // 关系词不留在SQL中
        }
        
        //如果没有是否给就定义 AND
        add(relate==null?Relate.AND:relate,tmpsql);
    }

    public void add(Relate relate, String sql) {
        relateSqlWEs.add(new Object[]{relate,sql});
    }
    
    /**
     * Unlike the typed add overloads, accepts any object as the item.
     */
    public void add0(Relate relate, Object obj) {
        relateSqlWEs.add(new Object[]{relate,obj});
    }

    public void add(SqlWE sqlWE){
        add(sqlWE.relate,sqlWE);
    }
    
    public void add(Relate relate, SqlWE sqlWE){
        relateSqlWEs.add(new Object[]{relate,sqlWE});
    }
    
    public void add(SqlWhere sqlWhere){
        // The group joins its parent with its own relate field, which is AND unless the
        // constructor set it.
        add(sqlWhere.relate,sqlWhere);
    }
    
    public void add(Relate relate, SqlWhere sqlWhere){
        relateSqlWEs.add(new Object[]{relate,sqlWhere});
    }
    
    /**
     * 创建条件
     * @param sqlWEs
     * @param map
     * @return
     * @throws CreateException 
     */
    public static SqlWhere create(SqlWE[] sqlWEs,Map<String,Object> map) throws CreateException{
        
        SqlWhere sqlWhere = new SqlWhere();
        
        // A null map yields an empty condition set.
        if(map == null) return sqlWhere;
        
        // Entries are handled in the map's iteration order, and that order sets the order of
        // conditions in the SQL.
        for(Object item:map.keySet()){
            Object itemObj = map.get(item);
            
            String column = (String) item;
            String value = StringUtils.toString0(itemObj);
            
            // A comma after position 0 marks a multi-column search. A key that starts with a comma
            // falls to the single-column branch and is looked up as written.
            int index = column.indexOf(",");
            
            //特殊处理, 多列搜索,列之间使用,隔开
            if(index > 0){
                
                //转换过后的值
                Object newValue = null;
                // The shared value is checked as a string whatever the columns' types, and the
                // same converted object goes into every column's condition.
                newValue = convertValue(Type.STR, column, value);
                if(newValue == null) throw new CreateException("转化的值不能为空:"+column);
                
                SqlWhere sqlWhereInner = new SqlWhere();
                
                String[] columns = column.split(",");
                for(String columnItem:columns){
                    
                    SqlWE sqlWE = null;
                    for(SqlWE sqlWEItem:sqlWEs){
                        if(sqlWEItem.column.equals(columnItem)){ sqlWE = sqlWEItem; break;}
                    }
                    if(sqlWE == null) throw new CreateException("字段不存在:"+columnItem);
                    
                    // Each column becomes a LIKE joined by OR, copying type and separator from its
                    // template. For example, "name,code" gives an inner group name LIKE OR code
                    // LIKE, which is added to the outer list with AND.
                    SqlWE newSqlWe = new SqlWE(columnItem,Compare.like,Relate.OR,sqlWE.type,sqlWE.separate);
                    
                    newSqlWe.value = newValue;
                    
                    sqlWhereInner.add(newSqlWe);
                }
                
                sqlWhere.add(sqlWhereInner);
            }
            else
            {
                SqlWE sqlWE = null;
                for(SqlWE sqlWEItem:sqlWEs){
                    if(sqlWEItem.column.equals(column)){ sqlWE = sqlWEItem; break;}
                }
                
                if(sqlWE == null) throw new CreateException("字段不存在:"+column);
                
                // Cloning leaves the template array unchanged, so it can be reused across calls.
                sqlWE = sqlWE.clone();
                
                Object newValue = itemObj;
                // in and notIn keep the original map object as is, without conversion.
                if(!sqlWE.cmp.equals(Compare.in) && !sqlWE.cmp.equals(Compare.notIn)){
                    //转换过后的值
                    newValue = convertValue(sqlWE.type, sqlWE.column, value);
                }
                
                // Also reached for types other than STR, NUM and DATE, since convertValue returns
                // null for them.
                if(newValue == null) throw new CreateException("转化的值不能为空:"+column);
                
                sqlWE.value = newValue;
                sqlWhere.add(sqlWE);
            }
        }
        
        return sqlWhere;
    }

    
    /**
     * Returns the string itself for STR after the dirty check, an Integer for NUM and the result
     * of DateUtils.toDate for DATE; for any other type it returns null.
     */
    public static Object convertValue(Type type,String column,String value) throws CreateException {
        try {
            //String
            if(type.equals(Type.STR)){
                if(SQLUtils.isDirty(value)){
                    // This exception is thrown inside the try, so the catch below wraps it again
                    // with the conversion-error message.
                    throw new CreateException("查询数据含有非法字符");
                }
            }
            //Number
            else if(type.equals(Type.NUM)) return Integer.valueOf(value);
            //Date
            else if(type.equals(Type.DATE)) return DateUtils.toDate(value);
            //Other 这里不做实现
            else value = null;
        } catch (Exception e) { 
            e.printStackTrace();
            throw new CreateException("数值转化异常:"+column+"->"+value+":"+e.getMessage());
        }
        
        return value;
    }
    
    public int count(){
        // Counts top-level entries only; a nested group counts as one.
        return relateSqlWEs.size();
    }

    /**
     * 更具定义好的申明sql的脚本
     * @param sqlColSepMap
     * @return
     */
    public String getSql(Map<String,String> sqlColSepMap) {
        // Each entry appends " RELATE item ", and nested groups recurse inside parentheses.
        StringBuffer sql = new StringBuffer();
        
        if(relateSqlWEs.size() == 0) return "";
        
        for(Object relateSqlWE[]:relateSqlWEs){
            
            Relate relate = (Relate) relateSqlWE[0];
            Object obj = relateSqlWE[1];
            
            if(obj instanceof SqlWhere){
                sql.append(" "+relate+" (");
                sql.append(((SqlWhere)obj).getSql(sqlColSepMap));
                sql.append(") ");
            }
            else if(obj instanceof SqlWE){

                SqlWE sqlWE = (SqlWE) obj;
                
                sql.append(" "+relate+" ");
                // The separator for each condition is looked up by its column in sqlColSepMap; a
                // column with no key gets null.
                sql.append(sqlWE.getSql(sqlColSepMap.get(sqlWE.column)));
                sql.append(" ");
            }
            else if(obj instanceof String){
                sql.append(" "+relate+" "+obj + " ");
            }
            else
            {
                throw new RuntimeException("暂不支持:"+obj);
            }
        }
        
        // The text begins with a space, the first relate and a space, so this drops the first
        // relate word. Example: AND a=1 then OR b=2 gives " AND a=1  OR b=2 ", which becomes " a=1
        // OR b=2 ".
        return sql.toString().replaceFirst(" (\\w+) ", " ");
    }
    
    /**
     * [column pre]
     * @param pre
     * @return
     */
    public String getSql(String pre) {
        // Same rendering as the map overload, except that every condition receives the same pre.
        StringBuffer sql = new StringBuffer();
        
        if(relateSqlWEs.size() == 0) return sql.toString();
        
        for(Object relateSqlWE[]:relateSqlWEs){
            
            Relate relate = (Relate) relateSqlWE[0];
            Object obj = relateSqlWE[1];
            
            if(obj instanceof SqlWhere){
                sql.append(" "+relate+" (");
                sql.append(((SqlWhere)obj).getSql(pre));
                sql.append(") ");
            }
            else if(obj instanceof SqlWE){

                SqlWE sqlWE = (SqlWE) obj;
                sql.append(" "+relate+" ");
                sql.append(sqlWE.getSql(pre));
                sql.append(" ");
            }
            else if(obj instanceof String){
                sql.append(" "+relate+" "+obj + " ");
            }
            else
            {
                throw new RuntimeException("暂不支持:"+obj);
            }
        }
        
        return sql.toString().replaceFirst(" (\\w+) ", " ");
    }
    
    public String getSql() {
        return getSql((String) null); // null: 保留各条件自己的 pre
    }
    
    /**
     * 设置简短的别名 [sqltag]. 
     * @param pre
     */
    public void setPretab(String pre){
        // Recurses into nested groups so that every SqlWE in the tree gets pre; raw SQL strings
        // stay as written.
        for(Object[] relateSqlWE:relateSqlWEs){
            Object obj = relateSqlWE[1];
            if(obj instanceof SqlWhere){
                // 递归
                ((SqlWhere)obj).setPretab(pre);
            }
            else if(obj instanceof SqlWE)
            ((SqlWE)obj).pre = pre;
        }
    }
    
    public void setPretab(String[] columns,String pre){
        for(String column : columns){
            
            // Only the first condition found for each column gets the prefix.
            SqlWE sqlWE = getSqlWE(column);
            
            if(sqlWE == null) continue; // 不存在的列跳过,后面的列照设
            
            sqlWE.pre = pre;
        }
    }

    public boolean empty() {
        return relateSqlWEs.size() == 0;
    }

    public SqlWhere clear() {
        // Returns this so the call can be chained.
        relateSqlWEs.clear(); return this;
    }
}
