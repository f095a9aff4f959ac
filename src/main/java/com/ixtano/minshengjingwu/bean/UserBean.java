/*
 * Holds the logged-in user's profile as one shared instance, mUserBean, and moves it between
 * server JSON, SharedPreferences and memory. bean4Json and getUserInfoToPreference both write into
 * that same instance, so an object a caller already holds changes when either runs again.
 * clearUserInfo drops the instance so the next getInstance builds a new one. The three save
 * methods write into the USER_PERFERENCE file under key names that getUserInfoToPreference reads
 * back, so a key renamed in one place must be renamed in all. A separate pair of static methods
 * turns a List into a Base64 string of its Java serialization and back.
 */
package com.ixtano.minshengjingwu.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class UserBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Name of the private SharedPreferences file shared by every save, load and clear method here.
	 */
	public static final String USER_PERFERENCE = "USER_PERFERENCE";
	String modeltype;
	String os;
	String facepath;
	String email;
	String name;
	String idcard;
	String loginid;
	String eid;
	String ip;
	String cityid;
	String cityname;
	String partyid;
	String gender;
	/**
	 * 车辆信息
	 */
	JdcInfoBean cl;
	/**
	 * 驾驶证信息
	 */
	JszInfoBean jsz;

	public String getModeltype() {
		return modeltype;
	}

	public void setModeltype(String modeltype) {
		this.modeltype = modeltype;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getFacepath() {
		return facepath;
	}

	public void setFacepath(String facepath) {
		this.facepath = facepath;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getLoginid() {
		return loginid;
	}

	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPartyid() {
		return partyid;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public String getGender() {
		return gender;
	}

	public JdcInfoBean getCl() {
		return cl;
	}

	public void setCl(JdcInfoBean cl) {
		this.cl = cl;
	}

	public JszInfoBean getJsz() {
		return jsz;
	}

	public void setJsz(JszInfoBean jsz) {
		this.jsz = jsz;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	/***
	 * json 转 对象
	 * 
	 * @param jo
	 * @return
	 */
	public static UserBean bean4Json(JSONObject jo) {
		// Returns the shared singleton filled from jo, not a fresh object. Fields absent from jo
		// keep whatever an earlier call or load left in them.
		UserBean user = null;
		try {
			user = UserBean.getInstance();
			// getDeclaredFields lists every field declared in this class, static ones included and
			// whatever their access. Setters are then found by name with getMethod, which sees
			// only public methods.
			Field[] fields = user.getClass().getDeclaredFields();
			for (int j = 0; j < fields.length; j++) { // 遍历所有属性
				Field field = fields[j]; // 获取属性
				String fieldName = field.getName(); // 获取属性的名字
				// Only String fields work here, since the setter is looked up with a String
				// parameter. cl and jsz have no such setter, so they are skipped.
				if (jo.has(fieldName) && field.getType() == String.class) {
					if (fieldName.equals("serialVersionUID")) {
						continue;
					}
					// The setter name is built by upper-casing the first letter, e.g. field
					// "cityid" becomes "setCityid". A field whose setter does not follow this
					// pattern makes getMethod throw.
					String fieldNameD = fieldName.substring(0, 1).toUpperCase()
							+ fieldName.substring(1);
					String setMethodName = "set" + fieldNameD;
					Method setMethod = mUserBean.getClass().getMethod(
							setMethodName, new Class[] { String.class });
					setMethod.invoke(user, jo.getString(fieldName));
				}
			}
		} catch (Exception e) {
			// Any reflection or JSON failure stops the loop at that field and returns the
			// singleton with the fields handled before it already set.
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Starts null, is created lazily by getInstance or getUserInfoToPreference, and is reset to
	 * null by clearUserInfo.
	 */
	private static UserBean mUserBean = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, until
	 * clearUserInfo resets it.
	 */
	public static final UserBean getInstance() {
		if (mUserBean == null) {
			mUserBean = new UserBean();
		}
		return mUserBean;
	}

	/***
	 * 将用户信息保存到SharePreference中
	 * 
	 * @param context
	 */
	public static void saveUserInfoToPreference(Context context,
			UserBean userBean) {
		// A null userBean writes nothing.
		if (userBean != null) {
			SharedPreferences userPreferences = context.getSharedPreferences(
					USER_PERFERENCE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = userPreferences.edit();

			// modeltype is only checked for null, while the string fields below also skip the
			// literal text "null" and the empty string. A skipped field leaves any value already
			// stored under its key untouched rather than clearing it.
			if (userBean.modeltype != null) {
				editor.putString("modeltype", userBean.modeltype);
			}
			if ((userBean.os != null) && !"null".equals(userBean.os)
					&& !"".equals(userBean.os)) {
				editor.putString("os", userBean.os);
			}
			if ((userBean.facepath != null) && !"null".equals(userBean.facepath)
					&& !"".equals(userBean.facepath)) {
				editor.putString("facepath", userBean.facepath);
			}
			if ((userBean.email != null) && !"null".equals(userBean.email)
					&& !"".equals(userBean.email)) {
				editor.putString("email", userBean.email);
			}
			if ((userBean.name != null) && !"null".equals(userBean.name)
					&& !"".equals(userBean.name)) {
				editor.putString("name", userBean.name);
			}
			if ((userBean.idcard != null) && !"null".equals(userBean.idcard)
					&& !"".equals(userBean.idcard)) {
				editor.putString("idcard", userBean.idcard);
			}
			if ((userBean.loginid != null) && !"null".equals(userBean.loginid)
					&& !"".equals(userBean.loginid)) {
				editor.putString("loginid", userBean.loginid);
			}
			if ((userBean.eid != null) && !"null".equals(userBean.eid)
					&& !"".equals(userBean.eid)) {
				editor.putString("eid", userBean.eid);
			}
			if ((userBean.ip != null) && !"null".equals(userBean.ip)
					&& !"".equals(userBean.ip)) {
				editor.putString("ip", userBean.ip);
			}
			if ((userBean.cityid != null) && !"null".equals(userBean.cityid)
					&& !"".equals(userBean.cityid)) {
				editor.putString("cityid", userBean.cityid);
			}
			if ((userBean.cityname != null) && !"null".equals(userBean.cityname)
					&& !"".equals(userBean.cityname)) {
				editor.putString("cityname", userBean.cityname);
			}
			if ((userBean.partyid != null) && !"null".equals(userBean.partyid)
					&& !"".equals(userBean.partyid)) {
				editor.putString("partyid", userBean.partyid);
			}
			if ((userBean.gender != null) && !"null".equals(userBean.gender)
					&& !"".equals(userBean.gender)) {
				editor.putString("gender", userBean.gender);
			}
			// Car and licence values are written even when null, and putString with a null value
			// removes that key. The car's id goes under "id" and the licence id under "jsz_id",
			// and clsbh is stored under "clsbdh", matching the keys read back in
			// getUserInfoToPreference.
			if (userBean.cl != null) {
				editor.putString("id", userBean.cl.id);
				editor.putString("cph", userBean.cl.cph);
				editor.putString("clsbdh", userBean.cl.clsbh);
				editor.putString("cltype", userBean.cl.cltype);
			}
			if (userBean.jsz != null) {
				editor.putString("jsz_id", userBean.jsz.id);
				editor.putString("jszhm", userBean.jsz.jszhm);
				editor.putString("dnbm", userBean.jsz.dnbm);
			}
			// apply updates the in-memory preferences at once and writes to disk in the
			// background.
			editor.apply();
		}
	}

	/***
	 * 从SharedPreference中获取用户信息
	 * 
	 * @param context
	 */
	public static UserBean getUserInfoToPreference(Context context) {
		// Overwrites every field of the singleton from storage. A key missing from the file sets
		// its field to null, or to the default shown, even if the object held a value before.
		if (mUserBean == null) {
			mUserBean = new UserBean();
		}
		SharedPreferences userPreferences = context.getSharedPreferences(
				USER_PERFERENCE, Context.MODE_PRIVATE);
		mUserBean.modeltype = userPreferences.getString("modeltype", null);
		mUserBean.os = userPreferences.getString("os", null);
		mUserBean.facepath = userPreferences.getString("facepath", null);
		mUserBean.email = userPreferences.getString("email", null);
		mUserBean.name = userPreferences.getString("name", null);
		mUserBean.idcard = userPreferences.getString("idcard", null);
		mUserBean.loginid = userPreferences.getString("loginid", null);
		mUserBean.eid = userPreferences.getString("eid", null);
		mUserBean.ip = userPreferences.getString("ip", null);
		mUserBean.cityid = userPreferences.getString("cityid", null);
		mUserBean.cityname = userPreferences.getString("cityname", null);
		mUserBean.partyid = userPreferences.getString("partyid", null);
		mUserBean.gender = userPreferences.getString("gender", null);
		// cl and jsz are always new, non-null objects after this call, even with nothing stored.
		// The car fields default to "", the licence id to "1" and the other licence fields to
		// null.
		JdcInfoBean jdc = new JdcInfoBean();
		jdc.setId(userPreferences.getString("id", ""));
		jdc.setCph(userPreferences.getString("cph", ""));
		jdc.setClsbh(userPreferences.getString("clsbdh", ""));
		jdc.setCltype(userPreferences.getString("cltype", ""));
		mUserBean.cl = jdc;
		JszInfoBean jsz = new JszInfoBean();
		jsz.setId(userPreferences.getString("jsz_id", "1"));
		jsz.setJszhm(userPreferences.getString("jszhm", null));
		jsz.setDnbm(userPreferences.getString("dnbm", null));
		mUserBean.jsz = jsz;
		return mUserBean;
	}

	/***
	 * 将车辆 保存到SharePreference中
	 * 
	 * @param context
	 */
	public static void saveCarInfoToPreference(Context context,
			JdcInfoBean jdcInfoBean) {
		// Writes the same four keys as the car branch of saveUserInfoToPreference, so a later
		// getUserInfoToPreference returns these values in cl.
		if (jdcInfoBean != null) {
			SharedPreferences userPreferences = context.getSharedPreferences(
					USER_PERFERENCE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = userPreferences.edit();
			editor.putString("id", jdcInfoBean.id);
			editor.putString("cph", jdcInfoBean.cph);
			editor.putString("clsbdh", jdcInfoBean.clsbh);
			editor.putString("cltype", jdcInfoBean.cltype);
			editor.apply();
		}
	}

	/***
	 * 将驾驶证信息 保存到SharePreference中
	 * 
	 * @param context
	 * @param jszInfoBean
	 */
	public static void saveJszInfoToPreference(Context context,
			JszInfoBean jszInfoBean) {
		// Writes the same three keys as the licence branch of saveUserInfoToPreference, so a later
		// getUserInfoToPreference returns these values in jsz.
		if (jszInfoBean != null) {
			SharedPreferences userPreferences = context.getSharedPreferences(
					USER_PERFERENCE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = userPreferences.edit();
			editor.putString("jsz_id", jszInfoBean.id);
			editor.putString("jszhm", jszInfoBean.jszhm);
			editor.putString("dnbm", jszInfoBean.dnbm);
			editor.apply();
		}
	}

	/**
	 * Java-serializes the list and Base64-encodes it with DEFAULT flags, which insert line breaks
	 * into the text. Every element must be Serializable or writeObject throws
	 * NotSerializableException. String2SceneList reverses this.
	 */
	public static String SceneList2String(List SceneList) throws IOException {
		// 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// 然后将得到的字符数据装载到ObjectOutputStream
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(
				byteArrayOutputStream);
		// writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
		objectOutputStream.writeObject(SceneList);
		// 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
		String SceneListString = new String(Base64.encode(byteArrayOutputStream
				.toByteArray(), Base64.DEFAULT));
		// 关闭objectOutputStream
		objectOutputStream.close();
		return SceneListString;
	}

	/**
	 * Decodes the Base64 text and reads back one object, cast to List. Text not produced by
	 * SceneList2String makes the stream constructor or readObject throw, and a serialized object
	 * that is not a List gives ClassCastException.
	 */
	@SuppressWarnings({ "rawtypes" })
	public static List String2SceneList(String SceneListString)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		// 读取字节
		byte[] mobileBytes = Base64.decode(SceneListString.getBytes(),
				Base64.DEFAULT);
		// 封装到字节流
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				mobileBytes);
		// 再次封装
		ObjectInputStream objectInputStream = new ObjectInputStream(
				byteArrayInputStream);
		// 读取对象
		List SceneList = (List) objectInputStream.readObject();
		// 关闭objectInputStream
		objectInputStream.close();
		return SceneList;
	}

	/**
	 * 清除用户的登录数据
	 */
	public static void clearUserInfo(Context mContext) {
		// Clears the stored preferences and drops the mUserBean singleton, so the next user starts
		// from a fresh one.
		mUserBean = null;
		SharedPreferences userPreferences = mContext.getSharedPreferences(
				USER_PERFERENCE, Context.MODE_PRIVATE);
		// commit writes synchronously, so the stored data is cleared when this method returns,
		// unlike the apply calls in the save methods.
		userPreferences.edit().clear().commit();
	}
}
