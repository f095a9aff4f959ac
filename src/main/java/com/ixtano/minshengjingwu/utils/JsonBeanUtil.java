/*
 * Converts between BaseBean subclasses and org.json objects by reflection. Each field declared on
 * the bean's own class is paired with a getter or setter named get or set plus the field name with
 * its first letter upper-cased, and every value is treated as a String. bean2Json and bean4Json
 * convert single objects, and the list methods loop over them. getTableField and getTableName
 * build SQL-style column and table names from a class.
 */
package com.ixtano.minshengjingwu.utils;

import android.text.TextUtils;

import com.ixtano.minshengjingwu.bean.BaseBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBeanUtil {
    /**
     * bean转jsonarray
     * @param dataList
     * @return
     */
    public static JSONArray beanList2JsonArray(List<BaseBean> dataList) {
        // dataList must not be null. Each bean becomes one element, in list order.
        JSONArray jsonArray = new JSONArray();
        
        for(int i = 0;i<dataList.size();i++){
            jsonArray.put(bean2Json(dataList.get(i)));
        }
        
        return jsonArray;
    }
    
    /**
     * bean转为jsonobjuect
     * 
     * @param bean
     * @return
     */
    public static JSONObject bean2Json(BaseBean bean) {
        JSONObject json = new JSONObject();
        try {
            // getDeclaredFields returns only the fields of the runtime class, so fields inherited
            // from BaseBean or other superclasses are not written.
            Field[] fields = bean.getClass().getDeclaredFields();

            for (int j = 0; j < fields.length; j++) {
                Field field = fields[j];
                String fieldName = field.getName();

                if(fieldName.equals("serialVersionUID")){
                    continue;
                }
                
                // A field named userName maps to the getter getUserName, and getMethod finds only
                // public methods.
                String fieldNameD = fieldName.substring(0, 1).toUpperCase()
                        + fieldName.substring(1);
                String getMethodName = "get" + fieldNameD;
                Method getMethod = bean.getClass().getMethod(getMethodName);

                // The getter's result is cast to String, so a non-String getter or a missing
                // getter throws. The catch then returns json holding only the fields handled
                // before that point.
                String value = (String)getMethod.invoke(bean);
                
                // null and empty values are left out, so the JSON has no key for them.
                if(TextUtils.isEmpty(value)){
                    continue;
                }else{
                    json.put(fieldName, getMethod.invoke(bean));
                }
            }

            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * jsonarray转为bean
     * @param jsonArray
     * @param clazz
     * @return
     */
    public static List<BaseBean> beanList4JsonArray(JSONArray jsonArray,
            Class<?> clazz) {
        List<BaseBean> list = new ArrayList<BaseBean>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Elements that are not JSON objects are skipped. A null returned by bean4Json is
                // still added.
                list.add(bean4Json(jsonArray.getJSONObject(i), clazz));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * JsonObject转为bean
     * 
     * @param jo
     * @param clazz
     * @return
     */
    public static BaseBean bean4Json(JSONObject jo, Class<?> clazz) {
        BaseBean user = null;
        try {
            // clazz needs an accessible no-argument constructor. If creating the instance fails,
            // the method returns null.
            user = (BaseBean) clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();

            for (int j = 0; j < fields.length; j++) {
                Field field = fields[j];
                String fieldName = field.getName();

                if (jo.has(fieldName)) {
                    if(fieldName.equals("serialVersionUID")){
                        continue;
                    }
                    
                    String fieldNameD = fieldName.substring(0, 1).toUpperCase()
                            + fieldName.substring(1);
                    String setMethodName = "set" + fieldNameD;
                    Method setMethod = clazz.getMethod(setMethodName,
                            String.class);

                    // Each setter must take a single String, and getString also turns JSON numbers
                    // and booleans into text. On any failure the method returns the partly filled
                    // bean.
                    setMethod.invoke(user, jo.getString(fieldName));
                }
            }

            return user;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 获取表字段
     * 
     * @param clazz
     *            pojo实体类
     * @return 表字段
     */
    protected String getTableField(Class clazz) {
        StringBuffer tableClunms = new StringBuffer();
        try {
            Field[] fields = clazz.getDeclaredFields();
            for (int j = 0; j < fields.length; j++) {
                Field field = fields[j];
                String fieldName = field.getName();
                String fieldNameD = fieldName.substring(0, 1).toUpperCase()
                        + fieldName.substring(1);
                // For a class SysUser whose fields come back as id then name, the result is "
                // Sys_User.Id ,Sys_User.Name ". Any exception is swallowed, and the text built so
                // far is returned.
                if (j == 0) {
                    tableClunms.append(" ");
                } else {
                    tableClunms.append(",");
                }
                tableClunms.append(getTableName(clazz));
                tableClunms.append(".");
                tableClunms.append(fieldNameD);
                tableClunms.append(" ");
            }
        } catch (Exception e) {
        }
        return tableClunms.toString();
    }

    /**
     * 以实体类名称获取表名
     * 
     * @param clazz
     *            pojo实体类
     * @return 表名称
     */
    protected String getTableName(Class clazz) {
        // Class.toString gives "class " plus the full name, so the text after the last dot is the
        // simple name.
        String classPackage = clazz.toString();
        String className;
        className = classPackage.substring(classPackage.lastIndexOf(".") + 1);
        // Names shorter than three characters make substring throw. A Sys prefix gets an
        // underscore, so SysUser becomes Sys_User.
        String plx = className.substring(0, 3);
        String tableName;
        if (plx.equals("Sys")) {
            tableName = plx + "_" + className.substring(3);
        } else {
            tableName = className;
        }
        return tableName;
    }
}
