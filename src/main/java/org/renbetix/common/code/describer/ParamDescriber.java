/*
 * Holds one parameter descriptor's settings in public fields and applies them to runtime data.
 * Settings come from a ParamDesc or ParamNDesc annotation, optionally completed by readKeyFrom
 * from the FieldDesc on the keyFrom field named key. valide checks a value's type, emptiness,
 * regex and length. It then validates each child in subs against a Map entry by key or a List
 * element by index, writes results back and, with filter on, drops unlisted Map keys. toMap
 * exports the same settings, children included.
 */
package org.renbetix.common.code.describer;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renbetix.common.exception.ParamException;
import org.renbetix.common.exception.UnSupportException;
import org.renbetix.common.lang.ArrayUtils;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.StringUtils;
import org.renbetix.common.regex.ValidatorUtils;

public class ParamDescriber {
    public String ext;
    /**
     * -1 means no index given; valide then uses the child's position in the parent's subs array.
     */
    public int idx = -1;
    public boolean unnull = false;
    public String name;
    public String comment;
    public String validate;
    /**
     * Negative means no truncation; readKeyFrom replaces it from FieldDesc only while it is
     * negative.
     */
    public int length = -1;
    public String message;
    public String key;
    public Class keyFrom;
    public Class subKeyFrom;
    public Class type;
    public boolean vfield;
    public boolean filter;
    /**
     * The annotation's subs array (for example Param2Desc[] under ParamDesc) or null. It is
     * accessed through java.lang.reflect.Array because its element type changes with depth.
     */
    public Object subs;

    public ParamDescriber(){}
    public ParamDescriber(String name, int idx, String comment, boolean unnull,
            String validate, int length, String message, String key,
            Class keyFrom, Class subKeyFrom, Class type, boolean vfield,
            boolean filter, Object subs) {
		this.name = name;
		this.idx = idx;
		this.comment = comment;
		this.unnull = unnull;
		this.validate = validate;
		this.length = length;
		this.message = message;
		this.key = key;
		this.keyFrom = keyFrom;
		this.subKeyFrom = subKeyFrom;
		this.type = type;
		this.vfield = vfield;
		this.filter = filter;
		this.subs = subs;
	}

	/**
	 * Reads every attribute by name through DescriberUtils, so it accepts ParamDesc and any
	 * ParamNDesc; Class attributes left at CNull arrive as null.
	 */
	public ParamDescriber(Object descOb) {
		this(DescriberUtils.getName(descOb), DescriberUtils.getIdx(descOb),
				DescriberUtils.getComment(descOb), DescriberUtils.getUnnull(descOb),
				DescriberUtils.getValidate(descOb), DescriberUtils.getLength(descOb), DescriberUtils
						.getMessage(descOb), DescriberUtils.getKey(descOb), DescriberUtils
						.getKeyFrom(descOb), DescriberUtils.getSubKeyFrom(descOb), DescriberUtils
						.getType(descOb), DescriberUtils.getVfield(descOb),DescriberUtils.getFilter(descOb)
						,DescriberUtils.getSubs(descOb));
	}

    /**
     * Runs only when keyFrom and key are set and vfield is true. Explicit values win: comment and
     * validate are replaced only when empty, length only when negative, type only when unset.
     * Throws RuntimeException if the field or its FieldDesc is missing.
     */
    public ParamDescriber readKeyFrom(){
        if ((keyFrom != null)
                && !keyFrom.equals(CNull.class)
                && !StringUtils.isEmpty(key)
                && vfield) {
            Field f = ClassUtils.getField(keyFrom, key);
            if (f == null) {
                throw new RuntimeException("未在" + keyFrom.getName() + "找到"
                        + key);
            } else {
                FieldDesc fd = f.getAnnotation(FieldDesc.class);
                if (fd == null) {
                    throw new RuntimeException(keyFrom.getName() + "#" + key
                            + "不含FieldDesc");
                } else {
                    if (StringUtils.isEmpty(comment)) {
                        comment = fd.comment();
                    }
                    if (StringUtils.isEmpty(validate)) {
                        validate = fd.validate();
                    }
                    if (length < 0) {
                        length = fd.length();
                    }
                    if (type==null||type.equals(CNull.class)) {
                        type = f.getType();
                    }
                }
            }
        }
        return this;
    }

    public Object valide(Object data) throws ParamException{
    	return valide(data, null);
    }
    
    public Object valide(Object data, ParamDescriberValidateHandler handler)
            throws ParamException {
        // A null value fails only when unnull is set; otherwise it is returned at once, skipping
        // children and the handler.
        if (unnull && (data == null)) {
            throw new ParamException(comment + "不能为空");
        } else if (data == null) {
            return data;
        } else {
            boolean isMap = (data instanceof Map);
            boolean isList = (data instanceof List);
            Class c = data.getClass();
            // Numeric types match any numeric class, so type Integer accepts a Long; other types
            // go through ClassUtils.isEqualImpl.
            if ((this.type!=null)&&!this.type.equals(CNull.class)) {
                boolean typeMismatch = ClassUtils.isNumber(this.type) ? (!ClassUtils
                        .isNumber(c)) : (!ClassUtils.isEqualImpl(c, this.type));
                if (typeMismatch) {
                    throw new ParamException(StringUtils.notEmpty(comment,
                            this.name, this.key, "参数") + "不能为空");
                }
            }
            try {
                if (ClassUtils.isString(c)) {
                    String v = (String) data;
                    if (StringUtils.isEmpty(v)) {
                        if (unnull) {
                            throw new ParamException(comment + "不能为空");
                        }
                    } else {
                        if (!StringUtils.isEmpty(validate)) {
                            if (!ValidatorUtils.isMatch(validate, v)) {
                                throw new ParamException(comment + "格式不正确");
                            }
                        }
                        // The result of StringUtils.substr replaces data and is what valide
                        // returns.
                        if (length >= 0) {
                            data = StringUtils.substr(v, length);
                        }
                    }
                } else if (ClassUtils.isNumber(c)) {
                    if (!StringUtils.isEmpty(validate)) {
                        if (!ValidatorUtils.isMatch(validate, data)) {
                            throw new ParamException(comment + "格式不正确");
                        }
                    }
                } else if (ClassUtils.isBoolean(c)) {
                } else if (ClassUtils.isCollection(c)) {
                    // Tested before the Map case; an empty collection fails only with unnull.
                    if (unnull && ((Collection) data).size() == 0) {
                        throw new ParamException(comment + "不能为空");
                    }
                } else if (ClassUtils.isMap(c)) {
                    if (unnull && ((Map) data).keySet().size() == 0) {
                        throw new ParamException(comment + "不能为空");
                    }
                } else if (c.isArray()) {
                    // 基本类型数组没有null元素，只看是否为空
                    boolean hasEmpty = c.getComponentType().isPrimitive() ? ArrayUtils.isEmpty0(data) : ArrayUtils.hasEmpty((Object[]) data);
                    if (unnull && hasEmpty) {
                        throw new ParamException(comment + "不能为空");
                    }
                } else {
                    // Any class outside these kinds is rejected, even when neither validate nor
                    // unnull is set.
                    throw new ParamException("暂不支持其它格式校验");
                }
            } catch (UnSupportException e) {
                throw new ParamException(e);
            }
            // Children need a Map or List to index into; any other value with a non-empty subs
            // fails.
            int len = subs != null ? Array.getLength(subs) : 0;
            if (len > 0) {
                if (!(isMap || isList)) {
                    throw new ParamException("目标数据非Map、List类型的数据");
                }
            }
            Set childKeys = new HashSet();
            for (int i = 0; i < len; i++) {
                Object t = Array.get(subs, i);
                ParamDescriber sub = new ParamDescriber(t);
                // A child without its own keyFrom inherits this describer's subKeyFrom before
                // readKeyFrom fills its settings.
                if (sub.keyFrom == null || sub.keyFrom.equals(CNull.class)) {
                    sub.keyFrom = this.subKeyFrom;
                }
                sub.readKeyFrom();
                boolean exists = true;
                Object value = null;
                if (isMap) {
                    Map m = (Map) data;
                    exists = m.containsKey(sub.key);
                    value = m.get(sub.key);
                    childKeys.add(sub.key);
                } else {
                    // Example: subs [a, b] with idx unset against List [x]. a uses idx 0 and finds
                    // x; b uses idx 1, exists is false, and it is validated as null, failing only
                    // if unnull.
                    if (sub.idx < 0) {
                        sub.idx = i;
                    }
                    List l = (List) data;
                    exists = (l.size() > sub.idx);
                    value = exists ? l.get(sub.idx) : null;
                }
                value = sub.valide(value,handler);
                // Missing entries are validated but never added: an absent key is not put, and an
                // index past the end is not set.
                if (exists) {
                    if (isMap) {
                        Map m = (Map) data;
                        m.put(sub.key, value);
                    } else {
                        List l = (List) data;
                        l.set(sub.idx, value);
                    }
                }
            }
            // Runs after the children are validated and before filtering. Its return replaces data
            // and must still be a Map when filtering applies, because it is cast back.
            if (null != handler) {
                data = handler.handle(data, this);
            }
            // With no children no keys are removed; otherwise every key that no child names is
            // dropped from the Map in place.
            if (isMap && len > 0 && filter) {
                Map m = (Map) data;
                // Keys are copied to an array first so removal does not disturb iteration over
                // keySet.
                String[] allkeys = (String[]) ArrayUtils.toArray(m.keySet(), String.class);
                for (String k : allkeys) {
                	if(!childKeys.contains(k))
                		m.remove(k);
                }
            }
            return data;
        }
    }
    
    public Map toMap() {
        Map m = new LinkedHashMap();
        // Each name must match a public field, since values are read with getField, and the
        // LinkedHashMap keeps this order.
        String[] ss = {"idx","name","key","keyFrom","type","comment",
                "unnull","validate","length",
                "message","subKeyFrom","vfield","filter","subs"};
        for (String s : ss) {
            Object v;
			try {
				v = ParamDescriber.class.getField(s).get(this);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            if (v instanceof Class) {
                v = StringUtils.toString0(v);
            }
            // Null fields are omitted; primitive fields such as idx, unnull, length, vfield and
            // filter are always present.
            if (v != null) {
                Class c = v.getClass();
                // Only the subs array, whose element type names end in Desc, matches. Each child
                // gets the same subKeyFrom inheritance and readKeyFrom as in valide, so export can
                // throw if a keyed field lacks FieldDesc. An empty subs array exports as an empty
                // list.
                if (c.isArray()
                        && c.getComponentType().getSimpleName().endsWith("Desc")) {
                    int len = Array.getLength(v);
                    List l = new LinkedList();
                    for (int i = 0; i < len; i++) {
                        Object o = Array.get(v, i);
                        ParamDescriber pd = new ParamDescriber(o);
                        if (pd.keyFrom == null
                                || pd.keyFrom.equals(CNull.class)) {
                            pd.keyFrom = this.subKeyFrom;
                        }
                        pd.readKeyFrom();
                        l.add(pd.toMap());
                    }
                    v = l;
                }
                m.put(s, v);
            }
        }
        return m;
    }
}
