/*
 * Static null-or-empty tests for maps, strings, lists, arrays and arbitrary objects, each
 * not-variant negating its counterpart, plus a full-match regular expression check. A string
 * counts as empty when null, or when its trimmed text is empty or equals "null" in any case; an
 * object counts as empty when null, when its toString is "null" in any case, or when that text
 * trims to empty. An array counts as empty unless at least one element passes the object test.
 */
package com.norletec.tools.common;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Checker {
	
	/**
	 * 判断一个map是否为空
	 * @param map
	 * @return true:null ; false: not null
	 */
	public static boolean nullMap(Map map){
		return null==map||map.isEmpty()||map.size()==0;
	}
	
	/**
	 * 判断一个map是否为空
	 * @param map
	 * @return true:not null ; false: null
	 */
	public static boolean notNullMap(Map map){
		return !nullMap(map);
	}
	
	//字符串是否为空
	public static boolean nullStr(String str){
		// Both "  " and "NULL" count as empty here, not just null.
		if(str==null||str.trim().equals("")||str.trim().equalsIgnoreCase("null")){
			return true;
		}
		return false;
	}
	//字符串不是空
	public static boolean notNullStr(String str){
		if(nullStr(str)){
			return false;
		}
		return true;
	}
	//list是否为空
	public static boolean nullList(List<?> list){
		if(list==null||list.isEmpty()){ 
			return true;
		}
		return false;
	}
	//list不为空
	public static boolean notNullList(List<?> list){
		if(nullList(list)){
			return false;
		}
		return true;
	}
	//数组是否为空
	public static boolean nullArr(Object[] arr){
		// An array holding only blanks, e.g. {null, "", "NULL"}, still counts as empty; the loop
		// stops at the first element that is not.
		if(arr!=null&&arr.length>0){
			for (Object temp : arr) {
				if(notNullObj(temp)){
					return false;
				}
			}
			return true;
		}
		return true;
	}
	
	//数组不为空
	public static boolean notNullArr(Object[] arr){
		if(nullArr(arr)){
			return false;
		}
		return true;
	}
	
	//对象是否为空
	public static boolean nullObj(Object obj){
		if(obj==null||"null".equalsIgnoreCase(obj.toString())||"".equalsIgnoreCase(obj.toString().trim())){
			return true;
		}
		return false;
	}
	
	//对象不为空
	public static boolean notNullObj(Object obj){
		if(nullObj(obj)){
			return false;
		}
		return true;
	}
	
	/**
	 * 校验
	 * @param regx
	 * @param content
	 * @return
	 */
	public static boolean executeRegular(String regx,String content){
		// Blank content or pattern gives false before compiling; otherwise matches() needs the
		// whole content to match, so "a+" fails on "aab".
		if(nullStr(content)||nullStr(regx)){
			return false;
		}
		return Pattern.compile(regx).matcher(content).matches();
	}
	
}
