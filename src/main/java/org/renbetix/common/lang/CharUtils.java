/*
 * Character helpers: turning strings or objects into a char, trimming runs of one character from
 * either end of a char array, and testing for whitespace. Trimming returns a copy except when the
 * whole array is the target character.
 */
package org.renbetix.common.lang;

import java.util.Arrays;

import org.renbetix.common.exception.ConvertException;

public class CharUtils {
    public static char[] toChars(String value){
        char[] ch = new char[value.length()];
        value.getChars(0,value.length(),ch,0);
        return ch;
    }
    public static char toChar(String value) throws ConvertException {
        if(value.length()<=0)throw new ConvertException("不支持空字符串到char的转换");
        return value.charAt(0);
    }
    /**
     * A Byte is decoded with the platform default charset and only the first char is kept; null
     * and other types throw ConvertException.
     */
    public static char toChar0(Object value) throws ConvertException {
        if(value == null)throw new ConvertException("char不支持Null转换");
        if(value instanceof Character){
            return (Character)value;
        }else {
            Class clazz = value.getClass();
            if(ClassUtils.isString(clazz)){
                return toChar((String)value);
            }else if(ClassUtils.isByte(clazz)){
                return toChar(new String(new byte[]{(Byte) value}));
            }
            throw new ConvertException("不支持" + clazz.getName()
                    + "类型到Boolean的转换");
        }

    }
    /**
     * Copies from the first char that differs from target; an empty array or one made only of
     * target is returned as the same instance. main trims ****1234**** to 1234.
     */
    public static char[] removeStartRepeat(final char[] value,char target){
        final int length = value.length;
        for(int i = 0 ; i < length ; i++){
            if(value[i] != target)return Arrays.copyOfRange(value,i,length);
        }
        return value;
    }
    public static char[] removeEndRepeat(final char[] value,char target){
        for(int i = value.length -1 ; i >= 0 ; i--){
            if(value[i] != target)return Arrays.copyOfRange(value,0,i+1);
        }
        return value;
    }
    public static char[] removeStartEndRepeat(final char[] value,char target){
        return removeEndRepeat(removeStartRepeat(value,target),target);
    }
    public static void main(String[] args){
        char[] state = new char[]{'*','*','*','*','1','2','3','4','*','*','*','*'};
        System.out.println(CharUtils.removeStartEndRepeat(state,'*'));
    }
    /**
     * Only space, tab, LF and CR count.
     */
    public static boolean isSpace(char c) {
        return (c == ' ' || c == '\t' || c == '\n' || c == '\r');
    }
}
