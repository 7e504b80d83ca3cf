/*
 * Turns description annotations into descriptors and then into nested, ordered maps. A descriptor
 * is built either field by field or from an annotation instance through DescriberUtils.
 * readKeyFrom fills gaps from the FieldDesc of a referenced field, and toMap reads the public
 * fields reflectively and expands subs recursively into lists of child maps. Top-level callers
 * must call readKeyFrom themselves before toMap; toMap calls it for every child it creates.
 */
package org.renbetix.common.code.describer;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.ListUtils;
import org.renbetix.common.lang.StringUtils;

public class ReturnDescriber {
    public String name;//虚拟字段名
	public String key;//注解简写
    public Class keyFrom;//注解简写所从的Class
    public Class type;//声明类型
    public int idx = -1;//顺序号增长
    public String comment;//注释
	public Class subKeyFrom;//子key的来源Class
    public boolean append;//合并到父亲
    public boolean each;//当前变量是否是一个数组
    public boolean subAllkeyFrom;//继承父亲的子annotation
    /**
     * Raw subs array from the annotation; toMap expands it only when it is an array whose
     * component type's simple name ends in Desc.
     */
    public Object subs;//子annotation
    
    //可由FieldDesc补全的特征值
    public boolean unnull=false;
    /**
     * validate and length may be taken from the FieldDesc named by keyFrom and key in readKeyFrom.
     * validate is replaced only when empty and length only when negative, so a length of 0 counts
     * as set.
     */
    public String validate;//验证表达式
    public int length;//分配长度
    /**
     * readKeyFrom looks up a FieldDesc only when this is true.
     */
    public boolean vfield;//是否是虚拟字段
    
    public ReturnDescriber() {
    }

    public ReturnDescriber(String name, int idx, String comment, boolean unnull,
            String validate, int length, String key, Class keyFrom, Class subKeyFrom,
            Class type, boolean vfield, boolean each, boolean subAllkeyFrom, Object subs) {
        super();
        this.name = name;
        this.idx = idx;
        this.comment = comment;
        this.unnull = unnull;
        this.validate = validate;
        this.length = length;
        this.key = key;
        this.keyFrom = keyFrom;
        this.subKeyFrom = subKeyFrom;
        this.type = type;
        this.vfield = vfield;
        this.each = each;
		this.subAllkeyFrom = subAllkeyFrom;
		this.subs = subs;
    }

    /**
     * Passes each value read from the annotation through DescriberUtils to the full constructor,
     * in that constructor's parameter order.
     */
    public ReturnDescriber(Object ann) {
        this(DescriberUtils.getName(ann), DescriberUtils.getIdx(ann), DescriberUtils.getComment(ann), 
                DescriberUtils.getUnnull(ann), DescriberUtils.getValidate(ann),
                DescriberUtils.getLength(ann), DescriberUtils.getKey(ann), DescriberUtils.getKeyFrom(ann),
                DescriberUtils.getSubKeyFrom(ann), DescriberUtils.getType(ann),DescriberUtils.getVfield(ann),
                DescriberUtils.getEach(ann),DescriberUtils.getSubAllkeyFrom(ann), DescriberUtils.getSubs(ann));
    }
    
    /**
     * Completes the descriptor in place and returns this for chaining. When the declared type
     * carries ClassDesc and subKeyFrom is null or CNull, the type becomes the source of child
     * keys.
     */
    public ReturnDescriber readKeyFrom() {
    	//确定子SubKeyFrom
        if (type != null && type.getAnnotation(ClassDesc.class) != null) {
            if ((subKeyFrom == null) || (subKeyFrom == CNull.class)) {
                subKeyFrom = type;
            }
        }
        //继承FieldDesc的值
        if (keyFrom != null && keyFrom != CNull.class && !StringUtils.isEmpty(key) && vfield){
            Field f = ClassUtils.getField(keyFrom,key);
            if(f==null) throw new RuntimeException("未在"+keyFrom.getName()+"找到"+key);

            FieldDesc fd=f.getAnnotation(FieldDesc.class);
            if(fd==null) throw new RuntimeException(keyFrom.getName()+"#"+key+"不含FieldDesc");
            if(StringUtils.isEmpty(comment)) comment=fd.comment();
            if(StringUtils.isEmpty(validate)) validate=fd.validate();
            if(length<0) length=fd.length();
        }

        return this;
    }

    /**
     * Builds an ordered map of the non-null fields. Class values are replaced by the result of
     * StringUtils.toString0. A Desc array in subs becomes a list of child maps, each made by
     * creating a new descriptor, calling readKeyFrom on it and then calling its toMap.
     */
    public Map toMap() {
        Map rtn = new LinkedHashMap();
        // Fixes the output key order. Each name must be a public field, because Class.getField
        // finds only public members; any reflection failure is rethrown unchecked.
        for(String k:new String[]{"idx","name","key","keyFrom","type","comment","unnull","validate","length","subKeyFrom","vfield","subs","each","subAllkeyFrom"}){
            Object v=null;
            try {
				v=ReturnDescriber.class.getField(k).get(this);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            if(v instanceof Class) v=StringUtils.toString0(v);
            // Null values get no entry, so an unset name or comment is absent from the map;
            // primitive fields are boxed and are always present.
            if(v!=null){
                Class vc=v.getClass();
                if(vc.isArray()&&vc.getComponentType().getSimpleName().endsWith("Desc")){
                    List vs=new LinkedList();
                    
                    //subAllkeyFrom处理 
                    Map subs_all=null;
                    // With subAllkeyFrom, each field returned by
                    // ClassUtils.getExtendFields(subKeyFrom) that carries FieldDesc first yields
                    // an automatic child. Its key is the field name, its keyFrom is subKeyFrom and
                    // vfield is true, so readKeyFrom copies that FieldDesc's comment, validate and
                    // length; length starts at -1 so the FieldDesc value always wins.
                    if(subAllkeyFrom){
                    	for(Field f: ClassUtils.getExtendFields(subKeyFrom)){
                        	FieldDesc fd = f.getAnnotation(FieldDesc.class);
                        	if(fd == null) continue;
                        	ReturnDescriber rd=new ReturnDescriber(null,-1,null,true,null,-1,f.getName(),subKeyFrom,CNull.class,null,true,false,false,null);
                        	rd.readKeyFrom();
                        	vs.add(rd);
                    	}
                    }
                    // Indexes the automatic children by key, so that each explicit entry can find
                    // the one it overrides.
                    if(subAllkeyFrom){
                        //vs list按照key映射
                        subs_all = ListUtils.extract2Map(vs,"key");
                    }
                    
                    for(int i=0,c=Array.getLength(v);i<c;i++){
                        Object va=Array.get(v,i);
                        String key = DescriberUtils.getKey(va);
                        ReturnDescriber ma = new ReturnDescriber(va);
                        //显式声明的子项替换自动生成的同名项
                        ReturnDescriber vo = subs_all != null?(ReturnDescriber)subs_all.get(key):null;
                        // Example: automatic children a, b and c plus an explicit sub with key b
                        // leave the list as a, c, b, with the explicit b carrying its own
                        // settings.
                        if(vo != null) vs.remove(vo);
                        // An explicit child without keyFrom inherits subKeyFrom when there are no
                        // automatic children, or when its key matches a FieldDesc field of
                        // subKeyFrom. Otherwise it stays unset, and readKeyFrom skips the
                        // FieldDesc lookup for it.
                        if((ma.keyFrom==null || ma.keyFrom.equals(CNull.class)) && (subs_all == null || subs_all.containsKey(key))) ma.keyFrom=subKeyFrom;
                        ma.readKeyFrom();
                        vs.add(ma);
                    }
                    
                    List rtns=new LinkedList();
                    // Each child, automatic or explicit, becomes a map through its own toMap, so
                    // subs nest as deep as the annotations define.
                    for(Object m:vs){
                        rtns.add(((ReturnDescriber)m).toMap());
                    }
                    v=rtns;
                }
                rtn.put(k,v);
            }
        }
        return rtn;
    }
    
}
