/*
 * Reads road-line data from a local SQLite database opened through DBHelper: single lines by id or
 * line number, child lines through line_relation, a city level through line_city, the ids stored
 * in user_line, and searches by text or by start and end city. Each query method opens a readable
 * database, runs a raw query, copies rows into beans or maps keyed id, mileage, name, lineNo, type
 * and city (plus extra keys per method), then closes the cursor and the database, so no connection
 * is kept between calls. find, findByLineNo and findMapByLineInfo catch and print exceptions and
 * return their default; the others let exceptions propagate.
 */
package com.ixtano.minshengjingwu.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixtano.minshengjingwu.bean.HighSpeedRoadBean;
import com.ixtano.minshengjingwu.bean.LineBean;
import com.ixtano.minshengjingwu.bean.SummaryBean;
import com.ixtano.minshengjingwu.utils.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class LineService {
	private DBHelper dbHelper;

	public LineService(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Reads all eight columns by position from the current row of a select * on line, so it
	 * depends on the table's column order; the cursor is not moved.
	 */
	private LineBean getLineByCursor(Cursor cursor) {
		return new LineBean(cursor.getInt(0), cursor.getInt(1),
				cursor.getString(2), cursor.getString(3), cursor.getInt(4),
				cursor.getString(5), cursor.getString(6), cursor.getInt(7));
	}

	/**
	 * Returns the first row with this id, or null when no row matches or any exception is thrown.
	 */
	public LineBean find(int lineId) {
		LineBean lineBean = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "select * from line where id=?";
			String[] params = new String[] { lineId + "" };
			Cursor cursor = db.rawQuery(sql, params);
			if (cursor.moveToNext()) {
				lineBean = getLineByCursor(cursor);
			}
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lineBean;
	}

	/**
	 * Returns the id of the first line whose lineNo equals the argument exactly; 0 stands for both
	 * no match and a failed query.
	 */
	public int findByLineNo(String lineNo) {
		int id = 0;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "select id from line where lineNo =?";
			String[] params = new String[] { lineNo };
			Cursor cursor = db.rawQuery(sql, params);
			if (cursor.moveToNext()) {
				id = cursor.getInt(0);
			}
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * lineNo must match exactly while province only has to appear somewhere in allCitys, e.g.
	 * province X becomes the LIKE pattern %X%. Returns null when nothing matches.
	 */
	public Map<String, Object> findMapByLineNo(String lineNo, String province) {
		Map<String, Object> map = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select * from line where lineNo =? and allCitys like ?";
		String[] params = new String[] { lineNo, "%" + province + "%" };
		Cursor cursor = db.rawQuery(sql, params);
		if (cursor.moveToNext()) {
			map = new HashMap<String, Object>();
			map.put("id", cursor.getInt(0));
			map.put("mileage", cursor.getInt(1));
			map.put("name", cursor.getString(2));
			map.put("lineNo", cursor.getString(3));
			map.put("type", cursor.getInt(4));
			map.put("city", cursor.getString(5));
			// parentId comes from column 7; column 6 is not copied into the map.
			map.put("parentId", cursor.getInt(7));
		}
		if (cursor != null)
			cursor.close();
		if (db != null)
			db.close();
		return map;
	}

	/**
	 * First parentId recorded for lineId in line_relation; 0 when there is no relation row, so the
	 * boxed result is never null.
	 */
	public Integer findParent(Integer lineId) {
		Integer parentId = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select parentId from line_relation where lineId=?";
		String[] params = new String[] { lineId + "" };
		Cursor cursor = db.rawQuery(sql, params);
		if (cursor.moveToNext()) {
			parentId = cursor.getInt(0);
		}
		if (cursor != null)
			cursor.close();
		if (db != null)
			db.close();
		return parentId;
	}

	public int findSecondLineCountByLineId(Integer lineId) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The join only counts relation rows whose child id exists in line; the aggregate returns
		// a single row, so the loop reads it once.
		String sql = "select count(l.id) from line l, line_relation lr where lr.parentId=? and lr.lineId=l.id";
		String[] params = new String[] { lineId + "" };
		Cursor cursor = db.rawQuery(sql, params);
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		if (cursor != null)
			cursor.close();
		if (db != null)
			db.close();
		return count;
	}

	/**
	 * Loads the parent first through find, which opens and closes its own connection, to learn its
	 * lineNo, then lists the children joined through line_relation. The maps carry no parentId.
	 */
	public List<Map<String, Object>> findSecondLineListByLineId(Integer lineId) {
		LineBean lineBean = find(lineId);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select l.id,l.mileage,l.name,l.lineNo,l.type,l.city  from line l, line_relation lr "
				+ "where lr.parentId=? and lr.lineId=l.id";
		String[] params = new String[] { lineId + "" };
		Cursor cursor = db.rawQuery(sql, params);
		while (cursor.moveToNext()) {
			// Keeps a child only if its lineNo equals the parent's, e.g. parent G1 with children
			// numbered G1 and G101 yields only the G1 child.
			if (cursor.getString(3).equals(lineBean.getLineNo())) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", cursor.getInt(0));
				map.put("mileage", cursor.getInt(1));
				map.put("name", cursor.getString(2));
				map.put("lineNo", cursor.getString(3));
				map.put("type", cursor.getInt(4));
				map.put("city", cursor.getString(5));
				list.add(map);
			}
		}
		if (cursor != null)
			cursor.close();
		if (db != null)
			db.close();
		return list;
	}

	/**
	 * 返回城市等级
	 */
	public int getCityLevel(int lineId, int provinceId) {
		// Level of a city in provinceId linked to lineId through line_city; 0 when the line has no
		// city in that province. With several matches the first returned row wins, and without
		// ORDER BY SQLite decides which that is.
		int level = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select lc.level from citys c,line_city lc "
				+ "where c.provinceId=? and c.id=lc.cityId and lc.lineId=?";
		String[] params = new String[] { provinceId + "", lineId + "" };
		Cursor cursor = db.rawQuery(sql, params);
		if (cursor.moveToNext()) {
			level = cursor.getInt(0);
		}
		if (cursor != null)
			cursor.close();
		if (db != null)
			db.close();
		return level;
	}

	/**
	 * Puts every non-zero lineId and mainId from user_line in the map as keys with null values, so
	 * it works as a set for containsKey; row (5, 0) adds only key 5. The annotation silences the
	 * lint hint to use SparseArray for Integer keys.
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Object> listOrder() {
		Map<Integer, Object> map = new HashMap<Integer, Object>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select lineId,mainId from user_line";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			int lineId = cursor.getInt(0);
			int mainId = cursor.getInt(1);
			if (lineId != 0)
				map.put(lineId, null);
			if (mainId != 0)
				map.put(mainId, null);
		}
		if (cursor != null)
			cursor.close();
		if (db != null)
			db.close();
		return map;
	}

	/**
	 * Each non-null argument adds one condition: lineNo as an exact match, lineName as a prefix.
	 * With both null the first row of the table is returned.
	 */
	public Map<String, Object> findMapByLineInfo(String lineNo, String lineName) {
		Map<String, Object> map = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// 1=1 lets every optional condition be appended with a leading and.
			String sql = "select * from line where 1=1 ";
			List<String> params = new ArrayList<String>();
			if (lineNo != null) {
				sql += " and lineNo =?";
				params.add(lineNo);
			}
			if (lineName != null) {
				sql += " and name like ?";
				params.add(lineName + "%");
			}
			// Conditions and arguments are appended in the same step, so the argument order
			// matches the placeholder order, e.g. ("G1", "A") binds G1 then A%.
			Cursor cursor = db.rawQuery(sql, params.toArray(new String[params.size()]));
			if (cursor.moveToNext()) {
				map = new HashMap<String, Object>();
				map.put("id", cursor.getInt(0));
				map.put("mileage", cursor.getInt(1));
				map.put("name", cursor.getString(2));
				map.put("lineNo", cursor.getString(3));
				map.put("type", cursor.getInt(4));
				map.put("city", cursor.getString(5));
				map.put("parentId", cursor.getInt(7));
			}
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * The type argument excludes lines of that type. Only lineNo values starting with G are
	 * listed, and since SQLite's LIKE ignores ASCII case by default, a lowercase g matches too.
	 * listOrder runs first and closes its own connection before this one opens.
	 */
	public List<Map<String, Object>> listLineByType(int type) {
		Map<Integer, Object> orders = listOrder();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select id,mileage,name,lineNo,type,city from line where  lineNo LIKE 'G%' and type!=?";
		Cursor cursor = db.rawQuery(sql, new String[] { type + "" });
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", cursor.getInt(0));
			map.put("mileage", cursor.getInt(1));
			map.put("name", cursor.getString(2));
			map.put("lineNo", cursor.getString(3));
			map.put("type", cursor.getInt(4));
			map.put("city", cursor.getString(5));
			// order is true when the line's id appears as lineId or mainId in user_line.
			map.put("order", orders.containsKey(cursor.getInt(0)));
			list.add(map);
		}
		if (cursor != null)
			cursor.close();
		if (db != null)
			db.close();
		return list;
	}

	/**
	 * Returns every line whose name, lineNo or allCitys contains condition as a substring; the
	 * same pattern is bound to all three placeholders.
	 */
	public List<Map<String, Object>> findLine(String condition) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select * from line where name like ? or lineNo like ? or allCitys like ?";
		String pattern = "%" + condition + "%";
		Cursor cursor = db.rawQuery(sql, new String[] { pattern, pattern, pattern });
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", cursor.getInt(0));
			map.put("mileage", cursor.getInt(1));
			map.put("name", cursor.getString(2));
			map.put("lineNo", cursor.getString(3));
			map.put("type", cursor.getInt(4));
			map.put("city", cursor.getString(5));
			map.put("parentId", cursor.getInt(7));
			list.add(map);
		}
		if (cursor != null)
			cursor.close();
		if (db != null)
			db.close();
		return list;
	}

	/**
	 * Matches startCity and endCity as substrings and reads columns by name, so unlike the map
	 * builders it does not depend on column order. mileage becomes a String distance, and summary
	 * joins lineNo and name with no separator, e.g. G1 and Expressway give G1Expressway.
	 */
	public List<HighSpeedRoadBean> findLineByCity(String startCity,
			String endCity) {
		List<HighSpeedRoadBean> list = new ArrayList<HighSpeedRoadBean>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select * from line where startCity like ? and endCity like ?";
		Log.i("sql", sql);
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + startCity + "%", "%" + endCity + "%" });
		// On an empty cursor isAfterLast is already true, so the loop body never runs.
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			HighSpeedRoadBean bean = new HighSpeedRoadBean();
			bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setDistance(String.valueOf(cursor.getInt(cursor
					.getColumnIndex("mileage"))));
			bean.setLineNo(cursor.getString(cursor.getColumnIndex("lineNo")));
			bean.setLineName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setSummary(bean.getLineNo() + bean.getLineName());
			bean.setLinecity(cursor.getString(cursor.getColumnIndex("city")));
			list.add(bean);
			cursor.moveToNext();

		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Matches lines whose allCitys contains both names, in any order within the text. times_gongli
	 * is looked up in quanliangTable under lineNo followed by name and holds duration, two spaces,
	 * then distance; it falls back to a single space when the table is null or has no entry for
	 * that key.
	 */
	public List<Map<String, Object>> findLineByCity(String startCity,
			String endCity, Hashtable<String, SummaryBean> quanliangTable) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// distinct and group by l.id both reduce the result to one row per line id.
		String sql = "select distinct l.id,l.mileage,l.name,l.lineNo,l.city ,l.type,l.allCitys from line l "
				+ "  where   allCitys like ?  and allCitys like ?  group by l.id  ";

		Cursor cursor = db.rawQuery(sql, new String[] { "%" + startCity + "%", "%" + endCity + "%" });
		// Iterates getCount times; the else branch closes early, a full pass closes after the loop.
		for (int i = 0; i < cursor.getCount(); i++) {
			if (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", cursor.getInt(0));
				map.put("mileage", cursor.getInt(1));
				map.put("name", cursor.getString(2));
				map.put("lineNo", cursor.getString(3));
				map.put("city", cursor.getString(4));
				map.put("type", cursor.getInt(5));
				map.put("allCitys", cursor.getString(6));

				if (quanliangTable == null) {
					map.put("times_gongli", " ");
				} else {

					SummaryBean summaryBean = quanliangTable.get(cursor
							.getString(3) + cursor.getString(2));
					if (summaryBean != null) {

						map.put("times_gongli", summaryBean.getDuration()
								+ "  " + summaryBean.getDistance());
					} else {
						map.put("times_gongli", " ");

					}

				}

				list.add(map);

			} else {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
				break;
			}
		}
		if (!cursor.isClosed()) {
			cursor.close();
			db.close();
		}
		return list;
	}

}
