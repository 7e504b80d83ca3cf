/*
 * Reads the describer annotations by reflection and turns them into ParamDescriber and
 * ReturnDescriber objects. It either validates a method's arguments (filterParams) or builds a
 * documentation map (toMap). Both paths pair each MethodDesc.params entry with the declared
 * parameter class at the same index through getParamDesc. The getX methods fetch one attribute by
 * name via getAnnotationValue, so one code path serves ParamDesc and each ParamNDesc type.
 */
package org.renbetix.common.code.describer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.exception.ValidateFaildException;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.StringUtils;

/**
 * @see ParamDesc
 */
public class DescriberUtils {

	/**
	 * Returns without checking when the method has no MethodDesc, no parameters or no ParamDesc
	 * entries. Otherwise paramMaps needs exactly one value per ParamDesc, in order, or a
	 * RuntimeException is thrown. The result of valide is not kept, so only in-place edits to Maps
	 * and Lists reach the caller.
	 */
	public static void filterParams(Method method,List paramMaps)  throws ValidateFaildException{
		MethodDesc methodDesc=method.getAnnotation(MethodDesc.class);
		Class[] paramClasses=method.getParameterTypes();
		if(methodDesc==null){
			return ;
		}
		if(paramClasses.length==0)
			return ;
		if(methodDesc.params().length==0){
			return;
		}
		ParamDesc[] paramDescs=methodDesc.params();
		if(paramMaps.size()!=paramDescs.length)
			throw new RuntimeException(method.getDeclaringClass().getName()+"#"+method.getName()+"的ParamDesc参数不匹配");
		for (int i = 0; i < paramMaps.size(); i++){
			// Any failure, ParamException from valide included, surfaces as
			// ValidateFaildException.
			try{
				getParamDesc(paramDescs[i],paramClasses[i]).valide(paramMaps.get(i));
			}catch(Exception e){
				throw new ValidateFaildException(e);
			}
		}
	}
	
	/**
	 * type is always set to the declared class, overriding the annotation's type. A class with
	 * ClassDesc also becomes subKeyFrom and supplies the comment when the ParamDesc gave none.
	 */
	public static ParamDescriber getParamDesc(ParamDesc paramDesc,Class typeClass){
		ParamDescriber paramDescriber=new ParamDescriber(paramDesc);
		ClassDesc classDesc=(ClassDesc) typeClass.getAnnotation(ClassDesc.class);
		if(classDesc!=null){
			paramDescriber.subKeyFrom=typeClass;
			if(StringUtils.isEmpty(paramDescriber.comment))
				paramDescriber.comment=classDesc.comment();
		}
		paramDescriber.type=typeClass;
		return paramDescriber;
	}
	
	/**
	 * Same filling as getParamDesc, applied to the return type; void yields null.
	 */
	public static ReturnDescriber getReturnDesc(ReturnDesc returnDesc,Class typeClass){
		if(!typeClass.equals(void.class)){
			ReturnDescriber returnDescriber=new ReturnDescriber(returnDesc);
			ClassDesc classDesc=(ClassDesc) typeClass.getAnnotation(ClassDesc.class);
			if(classDesc!=null){
				returnDescriber.subKeyFrom=typeClass;
				if(StringUtils.isEmpty(returnDescriber.comment))
					returnDescriber.comment=classDesc.comment();
			}
			returnDescriber.type=typeClass;
			return returnDescriber;
		}
		return null;
	}
	
	/**
	 * 把MethodDesc转换成map.
	 * 多用于打印描述信息到文档中去
	 * @param method
	 * @return
	 */
	public static Map toMap(Method method){
		MethodDesc methodDesc=method.getAnnotation(MethodDesc.class);
		if(methodDesc==null){
			return null;
		}
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("comment", methodDesc.comment());
		List paramsList=new LinkedList();
		map.put("params", paramsList);
		Class[] paramClasses=method.getParameterTypes();
		ParamDesc[] paramDescs=methodDesc.params();
		// Parameters are listed only when the ParamDesc count equals the parameter count;
		// otherwise params stays an empty list.
		if(paramDescs.length==paramClasses.length)
			for (int i = 0; i < paramClasses.length; i++) {
				ParamDescriber paramDescriber=DescriberUtils.getParamDesc(paramDescs[i], paramClasses[i]);
				paramsList.add(paramDescriber.toMap());
			}
		// Preset so the return key is always present; it stays null for void methods.
		map.put("return", null);
		ReturnDesc returnDesc=methodDesc.returns();
		if(returnDesc!=null&&!returnDesc.equals(CNull.class)){
			ReturnDescriber returnDescriber=DescriberUtils.getReturnDesc(returnDesc, method.getReturnType());
			if(returnDescriber!=null){
				map.put("return", returnDescriber.toMap());
			}
		}
		return map;
	}
	
	/**
	 * When ClassUtils.getMethod finds no attribute of that name, the third argument is returned;
	 * for example, getVfield gives true for an annotation without vfield.
	 */
	public static String getName(Object o) {
		return (String) getAnnotationValue(o, "name", null);
	}

	public static int getIdx(Object o) {
		return (Integer) getAnnotationValue(o, "idx" , -1);
	}
	
	public static String getComment(Object o) {
		return (String) getAnnotationValue(o, "comment", null);
	}
	public static boolean getUnnull(Object o) {
		return (Boolean) getAnnotationValue(o, "unnull", false);
	}
	public static String getValidate(Object o) {
		return  (String) getAnnotationValue(o, "validate", null);
	}
	public static int getLength(Object o) {
		return  (Integer) getAnnotationValue(o, "length", -1);
	}
	public static String getMessage(Object o) {
		return  (String) getAnnotationValue(o, "message", null);
	}
	
	public static String getKey(Object o) {
		return  (String) getAnnotationValue(o,"key", null);
	}
	public static Class getKeyFrom(Object o) {
		return  (Class) getAnnotationValue(o,"keyFrom", null);
	}
	public static Class getSubKeyFrom(Object o) {
		return  (Class) getAnnotationValue(o,"subKeyFrom", null);
	}
	public static Class getType(Object o) {
		return  (Class) getAnnotationValue(o,"type", null);
	}
	public static boolean getVfield(Object o) {
		return  (Boolean)getAnnotationValue(o,"vfield", true);
	}
	
	public static boolean getFilter(Object o) {
		return  (Boolean)getAnnotationValue(o,"filter", true);
	}
	
	public static Object getSubs(Object o) {
		return  getAnnotationValue(o,"subs", null);
	}
	
	
	/****************ReturnDesc*************************/
	public static boolean getEach(Object o) {
		return  (Boolean)getAnnotationValue(o,"each", true);
	}
	public static boolean getSubAllkeyFrom(Object o) {
		return  (Boolean)getAnnotationValue(o,"subAllkeyFrom", false);
	}
	
	/**
	 * Invokes the no-argument method named key on the annotation; any reflection error becomes a
	 * RuntimeException.
	 */
	public static Object getAnnotationValue(Object o,String key,Object dv){
		try {
			Method m=ClassUtils.getMethod(o.getClass(), key);
			if(m==null)
				return dv;
			Object v=m.invoke(o);
			// CNull.class is the default of the Class attributes and stands for unset, so it is
			// reported as null.
			if(CNull.class.equals(v)){
				v=null;
			}
			return v;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
