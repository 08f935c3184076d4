/*
 * Keeps a per-company SQLite roster of a company, its departments and employees, and returns it as
 * JSON trees. getInstance hands out one shared helper whose file name is the current company id
 * plus "_db.db", and rebuilds the helper when that id changes. Every read and write goes through
 * the static databaseHelper rather than the instance it is called on. The table schemas and the
 * column-name arrays used to read rows are built at class load from the same comma-joined lists,
 * so a column's position in those lists fixes the index the query methods read it from. Each write
 * and query method opens the writable database and closes it before returning, so nested query
 * calls reopen it.
 */
package com.chinamobile.ysx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.chinamobile.ysx.bean.Company;
import com.chinamobile.ysx.bean.Department;
import com.chinamobile.ysx.bean.Employee;
import com.chinamobile.ysx.utils.AppUtil;
import com.chinamobile.ysx.utils.PinYin;
import com.chinamobile.ysx.utils.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The schema strings are static; the helper itself is obtained through getInstance, and direct
 * construction names the file after whatever company id is current at that moment.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	
	/**
	 * Shared helper returned by getInstance; it is replaced when the company id no longer matches
	 * its file name.
	 */
	private static DBOpenHelper databaseHelper = null;
	
	public final static String EMPLOYEE = "employee";//员工
	public final static String DEPARTMENT = "department";//部门
	public final static String COMPANY = "company";//公司
	
	/**
	 * These strings serve as ContentValues keys, SQL column names and cursor lookups. employeeId,
	 * companyId and departId ("departId") are the primary keys of their own tables, and departId
	 * is also a plain column in employee.
	 */
	public final static String employeeId = "employeeId";
	public final static String companyId = "companyId";
	public final static String companyName = "companyName";
	public final static String departsId = "departId";
	public final static String departsName = "departName";
	public final static String employeeName = "employeeName";
	public final static String employeeMobile = "employeeMobile";
	public final static String employeeBelongCompanyId = "belongCompanyId";
	public final static String employeeBelongDepartmentId = "belongDepartmentId";
	public final static String employeeHeadPath = "headPath";
	public final static String employeeStatus = "employeeStatus";
	public final static String employeeAuthority = "Authority";
	public final static String pinyin = "pinyin";
	
	public final static String departsSuperiorDepartmentId = "departsSuperiorDepartmentId";
	public final static String departsStatus = "departsStatus";
	public final static String departsUserNum = "departsUserNum";
	/**
	 * The stored column names are the string values, spelled "conpany...", which differ from the
	 * field names; raw SQL must use the strings.
	 */
	public final static String companyDepartmentNum = "conpanyDepartmentNum";
	public final static String companyUserNum = "conpanyUserNum";
	
	/**
	 * Comma-joined column lists without the primary key; these are split into the table arrays for
	 * CREATE TABLE and, with the key in front, into the column arrays used for reading.
	 */
	static String companyStr = companyName +","+companyDepartmentNum+","+companyUserNum;
	public final static String[] companyTableArray = getTableArray(companyStr);
	
	static String departmentStr = companyId+","+companyName+","+departsName +","+departsSuperiorDepartmentId+","+departsStatus+","+departsUserNum;
	public final static String[] departmentTableArray = getTableArray(departmentStr);
	
	static String employeeStr = companyId+","+companyName+","+departsId +","+departsName+","+employeeName +","+ employeeMobile+","+employeeBelongCompanyId +","+ employeeBelongDepartmentId+","+employeeHeadPath +","+ employeeStatus+","+employeeAuthority+","+pinyin;
	public final static String[] employeeTableArray = getTableArray(employeeStr);
	
	/**
	 * Each column array holds "_id", then the primary key, then the table list. For departments, 1
	 * is departId, 2 companyId, 3 companyName and 4 departName; for employees, 1 is employeeId, 6
	 * employeeName, 7 mobile, and 8 through 12 are the belong ids, head path, status and
	 * Authority.
	 */
	public final static String[] companyColumArray = getColumArray(companyId+","+companyStr);
	
	public final static String[] departmentColumArray = getColumArray(departsId+","+departmentStr);
	public final static String[] employeeColumArray = getColumArray(employeeId+","+employeeStr);
	
	
	/**
	 * Full CREATE TABLE statements, for example "create table IF NOT EXISTS company(companyId
	 * varchar(50) PRIMARY KEY ,companyName varchar(50),conpanyDepartmentNum
	 * varchar(50),conpanyUserNum varchar(50))". These must stay below the arrays they read, since
	 * static fields initialize top to bottom.
	 */
	public final static String employee = createTable(EMPLOYEE, getTableStr(employeeTableArray), employeeId);
	
	public final static String department = createTable(DEPARTMENT, getTableStr(departmentTableArray),departsId);
	
	public final static String company = createTable(COMPANY, getTableStr(companyTableArray), companyId);
	
	
	/**
	 * Puts the primary key first as varchar(50), followed by the column text from getTableStr. IF
	 * NOT EXISTS makes running the statement against an existing table a no-op.
	 */
	private static String createTable(String tableName,String table,String tableIdName){
		StringBuffer create_table = new StringBuffer();
		create_table.append("create table IF NOT EXISTS ");
		create_table.append(tableName);
		create_table.append("(");
		create_table.append(tableIdName + " varchar(50) PRIMARY KEY ,");
		create_table.append(table);
		create_table.append(")");
		
		return create_table.toString();
	};
	
	/**
	 * Returns null when StringUtil.isEmptyOrNull accepts the string; otherwise returns one entry
	 * per comma-separated name.
	 */
	private static String[] getTableArray(String tableStr){
		
		if(StringUtil.isEmptyOrNull(tableStr)){
			return null;
		}
		
		return tableStr.split(",");
	}
	
	/**
	 * Joins the names as "name varchar(50)" separated by commas, so {"a","b"} yields "a
	 * varchar(50),b varchar(50)". A null or empty array yields an empty string. The last-element
	 * branch and the middle branch append the same text.
	 */
	private static String getTableStr(String[] tableArray){
		
		String table = "";
		
		if(tableArray != null && tableArray.length > 0){
			for(int i =0; i < tableArray.length ;i++){
				
				if (i==0) {
					table = tableArray[i] + " varchar(50)";
				} else if( i == tableArray.length -1 ) {
					table += "," + tableArray[i] +" varchar(50)";
				} else if(i > 0 && (i != tableArray.length -1)){
					table += "," + tableArray[i] + " varchar(50)";
				}	
			}
		}
		
		return table;
	}
	
	// 列名数组首位为 "_id"，供 MatrixCursor 使用
	private static String[] getColumArray(String columStr){
		if(StringUtil.isEmptyOrNull(columStr)){
			return null;
		}
		
		// For example, "departId,companyId" becomes {"_id","departId","companyId"}, which shifts
		// every name one index to the right.
		columStr = "_id,"+columStr;
		
		return columStr.split(",");
	}
	
	
	/**
	 * The comparison uses getDatabaseName, which is fixed when the helper is built, so the first
	 * call after the company id changes swaps in a new helper.
	 */
	public static synchronized DBOpenHelper getInstance(Context context) {

		if (databaseHelper == null) 
			databaseHelper = new DBOpenHelper(context);
		
		// Opening here runs onCreate or onUpgrade on the first use of a file; the path is used
		// only for the log and the null check.
		String dataPath = databaseHelper.getWritableDatabase().getPath();
		Log.e("dataPath...............",AppUtil.getInstance().getCompanyId() +" dataPath: " + dataPath);
		
		// The database file is named after the current company id. If the open file is not that
		// id's file, the helper is closed and rebuilt so it points at the new company's file.
		// isDbNameChange tells callers the switch happened.
		if(!StringUtil.isEmptyOrNull(AppUtil.getInstance().getCompanyId()) && dataPath != null && !(AppUtil.getInstance().getCompanyId() + "_db.db").equals(databaseHelper.getDatabaseName())){
			// The old helper is closed before it is dropped; the new one opens on its first
			// getWritableDatabase.
			databaseHelper.close();
			databaseHelper = new DBOpenHelper(context);
			isDbNameChange = true;
			Log.e("dataPath",".........new ......");
		} else {
			// The flag is reset on every call, so it reports only whether the latest call switched
			// files.
			isDbNameChange = false;
		}

		return databaseHelper;
	}
	/**
	 * Raising this number makes onUpgrade drop and recreate all three tables on the next open.
	 */
	static int version = 4;//数据库版本号
	
	/**
	 * Set by each getInstance call.
	 */
	public static boolean isDbNameChange = false;
	
	/**
	 * The file name comes from the company id at construction time; for example, id "A1" gives
	 * "A1_db.db".
	 */
	public DBOpenHelper(Context ctx) {
		super(ctx, AppUtil.getInstance().getCompanyId()+"_db.db", null, version);
	}

	/**
	 * Runs only when the file does not yet exist and creates all three tables from the prebuilt
	 * statements.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(employee);
		db.execSQL(department);
		db.execSQL(company);
	}

	/**
	 * Discards all stored data. After passing the old and new versions to DbUpdateCallback, it
	 * drops the three tables and recreates them empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("Upgrading ",oldVersion + " to " + newVersion + ", which will destroy all old data");
		DbUpdateCallback.getInstance().onDBUpdate(oldVersion, newVersion);
		
		db.execSQL("DROP TABLE IF EXISTS " + EMPLOYEE);
		db.execSQL("DROP TABLE IF EXISTS " + DEPARTMENT);
		db.execSQL("DROP TABLE IF EXISTS " + COMPANY);
		
		db.execSQL(employee);
		db.execSQL(department);
		db.execSQL(company);
	}
	
	


	

	/**
	 * Applies a roster change set. The company row is upserted first. Each department and employee
	 * is then routed by its status: 0 deletes the row by id, 1 and 2 both upsert it (onUpdate
	 * ignores the where clause and replaces on the primary key), and any other status is skipped.
	 * Nothing happens when company is null, and null lists or null entries are skipped.
	 */
	public synchronized void onInsert(Company company ,List<Department> departmentList,List<Employee> employeeList){
		
		if(null != company){
			
			ContentValues cv = getCompanyValues(company);
			onUpdate(COMPANY, cv, companyId +" =? ", new String[]{company.getCompanyId()});
			
			if(departmentList != null && departmentList.size()>0){
				for(int i = 0; i < departmentList.size(); i++){
					Department d = departmentList.get(i);
					
					if(d != null) {
						ContentValues cv_d = getDepartValues(company,d);
						int status = d.getStatus();
						if(status == 0){
							onDelete(DEPARTMENT, departsId +" =? ", new String[]{d.getDepartsId()});
						}else if(status == 1){
							onUpdate(DEPARTMENT, cv_d, null, null);
							// Sub-departments are walked only under status-1 parents; the sub-list
							// of a status-2 parent is not visited.
							subDepart(company,d);
						} else if(status == 2){
							onUpdate(DEPARTMENT, cv_d, departsId +" =? ", new String[]{d.getDepartsId()});
						}
					}
				}
			}
			
			if(employeeList != null && employeeList.size()>0){
				for(int i = 0; i < employeeList.size(); i++){
					
					Employee employ = employeeList.get(i);
					
					if(employ != null) {
						ContentValues cv_e = getEmployeeValues(employ);
						int status = employ.getStatus();
						if(status == 0){
							onDelete(EMPLOYEE, employeeId +" =? ", new String[]{employ.getEmployeeId()});
						} else if(status == 1){
							onUpdate(EMPLOYEE, cv_e, null, null);
						} else if(status == 2){
							onUpdate(EMPLOYEE, cv_e, employeeId +" =? ", new String[]{employ.getEmployeeId()});
						}
					}
				}
			}
		}
	}
	
	/**
	 * A null company yields null, which onUpdate treats as a no-op.
	 */
	private ContentValues getCompanyValues(Company company){
		if(company == null){
			return null;
		}
		
		ContentValues cv = new ContentValues();
		
		cv.put(companyId, company.getCompanyId());
		cv.put(companyName, company.getCompanyName());
		cv.put(companyDepartmentNum, company.getDepartmentNum());
		cv.put(companyUserNum, company.getUserNum());
		
		return cv;
	}
	
	/**
	 * Copies the company id and name into every department row; company must be non-null, since it
	 * is dereferenced whenever d is non-null.
	 */
	private ContentValues getDepartValues(Company company ,Department d){
		if(d == null){
			return null;
		}
		
		ContentValues cv = new ContentValues();
		
		cv.put(departsId, d.getDepartsId());
		cv.put(companyId, company.getCompanyId());
		cv.put(companyName, company.getCompanyName());
		cv.put(departsName, d.getDepartsName());
		cv.put(departsSuperiorDepartmentId, d.getSuperiorDepartmentId());
		cv.put(departsStatus, d.getStatus());
		cv.put(departsUserNum, d.getUserNum());
		
		return cv;
	}
	
	/**
	 * Walks getSubDepartsList depth-first with the same status routing as onInsert. It descends
	 * into every child whatever that child's status, so the children of a deleted department are
	 * still written. Each write opens and closes the database separately.
	 */
	private void subDepart(Company company, Department department){
		List<Department> subList = department.getSubDepartsList();
		
		if(subList != null && subList.size() > 0){
			for(int i = 0; i < subList.size(); i++){
				Department d = subList.get(i);
				if(d != null){
					ContentValues cv_d = getDepartValues(company,d);
					int status = d.getStatus();
					if(status == 0){
						onDelete(DEPARTMENT, departsId +" =? ", new String[]{d.getDepartsId()});
					}else if(status == 1){
						onUpdate(DEPARTMENT, cv_d, null, null);
					} else if(status == 2){
						onUpdate(DEPARTMENT, cv_d, departsId +" =? ", new String[]{d.getDepartsId()});
					}
					
					subDepart(company, d);
				}
			}
		}
	}
	
	private ContentValues getEmployeeValues(Employee employee){
		if(employee == null){
			return null;
		}
		
		ContentValues cv = new ContentValues();
		
		cv.put(employeeId, employee.getEmployeeId());
		cv.put(companyId, employee.getCompanyId());
		cv.put(companyName, employee.getCompanyName());
		cv.put(departsId, employee.getDepartsId());
		cv.put(departsName, employee.getDepartsName());
		cv.put(employeeName, employee.getEmployeeName());
		cv.put(employeeMobile, employee.getEmployeeMobile());
		cv.put(employeeBelongCompanyId, employee.getBelongCompanyId());
		cv.put(employeeBelongDepartmentId, employee.getBelongDepartmentId());
		cv.put(employeeHeadPath, employee.getHeadPath());
		cv.put(employeeStatus, employee.getStatus());
		cv.put(employeeAuthority, employee.getAuthority());
		
		// The pinyin column stores PinYin.getPinYin(name) followed by the raw name, so the LIKE
		// search in onQueryEmployeeByFuzzySearch can match either form.
		String name = employee.getEmployeeName();
		cv.put(pinyin, PinYin.getPinYin(name)+name);
		
		return cv;
	}
	
	/**
	 * Upserts through replace: when the primary key already exists, the old row is deleted and a
	 * new one is inserted from values, so any column missing from values becomes null. whereClause
	 * and whereArgs are not used. A null values argument returns before the database is opened.
	 */
	public  synchronized void onUpdate(String table,ContentValues values,String whereClause,String[] whereArgs){

		if(values == null){
			return;
		}
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();

		if (sqlite != null) {

			try {
				long ret = sqlite.replace(table, null, values);
				Log.e("onUpdate():ret:", ret + "");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqlite != null){
					sqlite.close();
				}
			}
		}
	}
	
	
	/**
	 * Runs a raw statement with positional bind values. It returns without running anything when
	 * sql is null or empty, or when values is null or empty, so a statement without placeholders
	 * cannot go through here. Errors are printed and swallowed.
	 */
	public void onUpdate(String sql, Object[] values) {

		if(sql == null || sql.equals("")){
			return;
		}
		
		if(values == null || values.length <= 0){
			return;
		}
		
		for(int i =0; i<values.length;i++){
			Log.e("onUpdate():--sql=", sql +"  "+ values[i]);
		}
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();

		if (sqlite != null) {
			
			try{
				sqlite.execSQL(sql, values);
			}catch(Exception e){
				e.printStackTrace();
			} finally {
				if(sqlite != null){
					sqlite.close();
				}
			}
		}
	}

	
	
	/**
	 * Performs a plain insert. SQLiteDatabase.insert reports a primary-key clash by returning -1
	 * rather than throwing, so a duplicate id leaves the existing row as it is, and the caller
	 * gets no signal.
	 */
	public synchronized void onInsert(String table, ContentValues values) {

		if(values == null ){
			Log.e("onInsert(table values)", "--:values is null");
			return;
		}
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();

		if (sqlite != null) {
			try {
				sqlite.insert(table, null, values);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(sqlite != null){
					sqlite.close();
				}	
			}
		}
	}

	/**
	 * A null whereClause deletes every row of the table. The database is closed afterwards even
	 * when the delete fails.
	 */
	public  synchronized void onDelete(String table,String whereClause,String[] whereArgs) {

		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();
		
		if(sqlite == null){
			Log.e("DBOpenHelper..", ":--sqlite is null !");
			return ;
		}
		Log.e("DBOpenHelper..", "onDelete():--whereClause="+ table+"  : "+whereClause);
		
		try {
			sqlite.delete(table, whereClause, whereArgs);

		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {

			if(sqlite != null){
				sqlite.close();	
			}
			
		}
	}
	
	
	
	/**
	 * Copies matching rows into an in-memory MatrixCursor so the result stays readable after the
	 * SQLite cursor and the database are closed. Column 0 (_id) is left null in every row.
	 * departId is the primary key, so the result holds at most one row; null is returned when no
	 * row matches.
	 */
	public  synchronized Cursor onQueryDepartsById(String departmentId) {
		Cursor cursor = null;
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();
		MatrixCursor departs = null;
		
		if(sqlite == null){
			departs = null;
		} else {
			
			
			departs = new  MatrixCursor(departmentColumArray);
			
			try {
				
				// String.valueOf turns a null id into the text "null", so a null id matches only a
				// row whose id is that literal text.
				cursor = sqlite.query(DEPARTMENT, null, departsId+"=?", new String[]{String.valueOf(departmentId)}, null, null, null);
				if(cursor != null && cursor.getCount() > 0){
					
					while(cursor.moveToNext()){
						String[] column = new String[departmentColumArray.length];

						for (int i = 0; i < departmentColumArray.length; i++) {
							if(i >= 1){
								column[i] = cursor.getString(cursor.getColumnIndex(departmentColumArray[i]));
							}
						}
						
						departs.addRow(column);
					}
					
					if(cursor != null){
						cursor.close();
					}
					
					sqlite.close();
					
					return departs;
				}
				
				departs = null;
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally {
				if(cursor != null){
					cursor.close();
				}
				
				if(sqlite != null){
					sqlite.close();	
				}
			}
		}
		
	    return departs;
	}
	
	/**
	 * Builds the department tree as JSON. With needUsers, it returns the flat department-and-users
	 * list from onQueryAllData instead. Otherwise the roots are departments whose superior id is
	 * null, empty or "0", and each root is expanded through onQuerySubDeparts into nested
	 * SubDeparts. Returns an empty object when there are no roots, and null when
	 * getWritableDatabase returns null.
	 */
	public  synchronized JSONObject onQueryDeparts(boolean needUsers,String[] args,String orderBy,String[] selectionArgs)  {
		
		Cursor cursor = null;
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();
		JSONObject object = null;
		
		if(sqlite == null){
			cursor = null;
		} else {
			
			
			cursor = new  MatrixCursor(departmentColumArray);
			object = new JSONObject();
			if(needUsers){
				object = onQueryAllData();
			}else{
				try {
					
					// args is the projection, and the row loop reads every name in
					// departmentColumArray, so args should be null or contain all of them. The
					// where clause has no ? placeholders, so selectionArgs is expected to be null.
					cursor = sqlite.query(DEPARTMENT, args, departsSuperiorDepartmentId +" is null " +
		                    " OR " + departsSuperiorDepartmentId + "='' OR " + departsSuperiorDepartmentId + "='0'", selectionArgs, null, null, null);
					if(cursor != null && cursor.getCount() > 0){
						
						JSONArray departsArray = new JSONArray();
						String dId = "";
						String dName ="";
						
						while(cursor.moveToNext()){
							String[] column = new String[departmentColumArray.length];

							for (int i = 0; i < departmentColumArray.length; i++) {
								if(i >= 1){
									column[i] = cursor.getString(cursor.getColumnIndex(departmentColumArray[i]));
								}
							}
							
							//企业花名册项级只有一个，取最后一个实际就是项级的id
							dId = column[2];
							// column[2] and column[3] are the company id and name, so the root
							// object carries the company's id and name rather than a department's.
							dName = column[3];
							
							JSONObject depart = new JSONObject();
							
							// column[1] is departId and column[4] is departName.
							String subId = column[1];
							
							depart.put("Id", subId);
							depart.put("Name", column[4]);
							
							// Each recursion level opens its own connection; a null result (no
							// children) is turned into an empty array so that SubDeparts is
							// present on every node.
							JSONArray subAarray = onQuerySubDeparts(needUsers, subId);
							
							if(subAarray == null){
								subAarray = new JSONArray();
							}
							
							depart.put("SubDeparts", subAarray);
							
							departsArray.put(depart);
						}
						
						object.put("Id", dId);
						object.put("Name", dName);
						object.put("Departs", departsArray);

						if(cursor != null){
							cursor.close();
						}
						
						sqlite.close();
						
						return object;
					}
					
					if(cursor != null){
						cursor.close();
					}
					
					sqlite.close();
					
					return object;
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}finally {
					if(cursor != null){
						cursor.close();
					}
					
					if(sqlite != null){
						sqlite.close();	
					}
				}
				
			}
		}
		
	    return object;
	}
	
	/**
	 * Returns the direct children of pId as JSON, each with its own SubDeparts built by recursing
	 * on its id, or null when pId has no children. Parent links must form a tree, because a
	 * department that is its own ancestor would recurse without end. needUsers is only passed
	 * down.
	 */
	private synchronized JSONArray onQuerySubDeparts(boolean needUsers, String pId){
		Cursor cursor = null;
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();
		JSONArray subAarray = null;
		
		if(sqlite == null){
			cursor = null;
		} else {
			
			
			cursor = new  MatrixCursor(departmentColumArray);
			JSONObject subJSON = new JSONObject();
			subAarray = new JSONArray();
			try {
				
				cursor = sqlite.query(DEPARTMENT, null, departsSuperiorDepartmentId+"=?", new String[]{String.valueOf(pId)}, null, null, null);
				if(cursor != null && cursor.getCount() > 0){
					
					while(cursor.moveToNext()){
						String[] column = new String[departmentColumArray.length];

						for (int i = 0; i < departmentColumArray.length; i++) {
							if(i >= 1){
								column[i] = cursor.getString(cursor.getColumnIndex(departmentColumArray[i]));
							}
						}
						
						JSONObject depart = new JSONObject();
						
						String subId = column[1];
						
						depart.put("Id", subId);
						depart.put("Name", column[4]);
						
						JSONArray subAarray2 = onQuerySubDeparts(needUsers, subId);
						
						if(subAarray2 == null){
							subAarray2 = new JSONArray();
						}
						
						depart.put("SubDeparts", subAarray2);
						
						subAarray.put(depart);
					}
					
					subJSON.put("SubDeparts", subAarray);
					
					if(cursor != null){
						cursor.close();
					}
					
					sqlite.close();
					
					return subAarray;
					
				}
				
				if(cursor != null){
					cursor.close();
				}
				
				sqlite.close();
				
				subAarray = null;
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally {
				if(cursor != null){
					cursor.close();
				}
				
				if(sqlite != null){
					sqlite.close();	
				}
			}
				
		}
		
	    return subAarray;
	}
	

	/**
	 * Builds one department view. Users are the employees whose belongDepartmentId equals
	 * departId, Id and Name come from the department row, and SubDeparts is the full subtree below
	 * the department. Id and Name stay empty strings when the department row is missing.
	 */
	public synchronized JSONObject onQueryEmployeeByDepartId(String departId) {
		Cursor cursor = null;
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();
		JSONObject object = null;
		
		if(sqlite == null){
			cursor = null;
		} else {
			
			
			cursor = new  MatrixCursor(employeeColumArray);
			
			try {
				
				object = new JSONObject();
				JSONArray users = new JSONArray();
				
				// Matches on belongDepartmentId, not on the departId column.
				cursor = sqlite.query(EMPLOYEE, null, employeeBelongDepartmentId+"=?", new String[]{String.valueOf(departId)}, null, null, null);
				if(cursor != null && cursor.getCount() > 0){
					
					while(cursor.moveToNext()){
						
						JSONObject user = new JSONObject();
						
						// Indices follow employeeColumArray; Status is stored as a number but
						// comes back as text through getString.
						user.put("Id", cursor.getString(cursor.getColumnIndex(employeeColumArray[1])));
						user.put("Name", cursor.getString(cursor.getColumnIndex(employeeColumArray[6])));
						user.put("Mobile", cursor.getString(cursor.getColumnIndex(employeeColumArray[7])));
						user.put("BelongCompanyId", cursor.getString(cursor.getColumnIndex(employeeColumArray[8])));
						user.put("BelongDepartmentId", cursor.getString(cursor.getColumnIndex(employeeColumArray[9])));
						user.put("HeadPath", cursor.getString(cursor.getColumnIndex(employeeColumArray[10])));
						user.put("Status", cursor.getString(cursor.getColumnIndex(employeeColumArray[11])));
						user.put("Authority", cursor.getString(cursor.getColumnIndex(employeeColumArray[12])));
						
						users.put(user);
					}
					
				}
				
				// The department cursor has columns named departId and departName, which are the
				// names at employeeColumArray[4] and [5], so the lookups below read the
				// department's id and name.
				Cursor c1 = onQueryDepartsById(departId);
				String dId = "";
				String dName ="";
				
				if(c1 != null && c1.moveToNext()){
					
					dId = c1.getString(c1.getColumnIndex(employeeColumArray[4]));
					dName = c1.getString(c1.getColumnIndex(employeeColumArray[5]));
				}
				
				object.put("Id", dId);
				object.put("Name", dName);
				object.put("Users", users);
				
				JSONArray subAarray = onQuerySubDeparts(false, departId);
				
				if(subAarray == null){
					subAarray = new JSONArray();
				}
				
				object.put("SubDeparts", subAarray);
				
				if(cursor != null){
					cursor.close();
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally {
				if(cursor != null){
					cursor.close();
				}
				
				if(sqlite != null){
					sqlite.close();	
				}
			}
		}
		
	    return object;
	}
	
	/**
	 * Returns the same user rows as onQueryEmployeeByDepartId, but as a bare array, and returns
	 * null rather than an empty array when the department has no employees.
	 */
	public synchronized JSONArray onQueryEmployeeArrayByDepartId(String departId) {
		Cursor cursor = null;
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();
		JSONArray users = null;
		
		if(sqlite == null){
			cursor = null;
		} else {
			
			
			cursor = new  MatrixCursor(employeeColumArray);
			JSONObject object = new JSONObject();
			
			try {
				
				users = new JSONArray();
				
				cursor = sqlite.query(EMPLOYEE, null, employeeBelongDepartmentId+"=?", new String[]{String.valueOf(departId)}, null, null, null);
				if(cursor != null && cursor.getCount() > 0){
					
					while(cursor.moveToNext()){
						
						JSONObject user = new JSONObject();
						
						user.put("Id", cursor.getString(cursor.getColumnIndex(employeeColumArray[1])));
						user.put("Name", cursor.getString(cursor.getColumnIndex(employeeColumArray[6])));
						user.put("Mobile", cursor.getString(cursor.getColumnIndex(employeeColumArray[7])));
						user.put("BelongCompanyId", cursor.getString(cursor.getColumnIndex(employeeColumArray[8])));
						user.put("BelongDepartmentId", cursor.getString(cursor.getColumnIndex(employeeColumArray[9])));
						user.put("HeadPath", cursor.getString(cursor.getColumnIndex(employeeColumArray[10])));
						user.put("Status", cursor.getString(cursor.getColumnIndex(employeeColumArray[11])));
						user.put("Authority", cursor.getString(cursor.getColumnIndex(employeeColumArray[12])));
						
						users.put(user);
					}
					
				} else {
					users = null;
				}
				
				if(cursor != null){
					cursor.close();
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally {
				if(cursor != null){
					cursor.close();
				}
				
				if(sqlite != null){
					sqlite.close();	
				}
			}
		}
		
	    return users;
	}
	
	/**
	 * Looks up one employee by primary key, so at most one row matches. The fields are placed
	 * directly on the returned object, which is null when the id is absent.
	 */
	public synchronized JSONObject onQueryEmployeeByEmployeeId(String empId) {
		Cursor cursor = null;
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();
		JSONObject object = null;
		
		if(sqlite == null){
			cursor = null;
		} else {
			
			
			cursor = new  MatrixCursor(employeeColumArray);
			
			try {
				
				object = new JSONObject();
				
				cursor = sqlite.query(EMPLOYEE, null, employeeId+"=?", new String[]{String.valueOf(empId)}, null, null, null);
				if(cursor != null && cursor.getCount() > 0){
					
					JSONArray users = new JSONArray();
					
					while(cursor.moveToNext()){
						
						object.put("Id", cursor.getString(cursor.getColumnIndex(employeeColumArray[1])));
						object.put("Name", cursor.getString(cursor.getColumnIndex(employeeColumArray[6])));
						object.put("Mobile", cursor.getString(cursor.getColumnIndex(employeeColumArray[7])));
						object.put("BelongCompanyId", cursor.getString(cursor.getColumnIndex(employeeColumArray[8])));
						object.put("BelongDepartmentId", cursor.getString(cursor.getColumnIndex(employeeColumArray[9])));
						object.put("HeadPath", cursor.getString(cursor.getColumnIndex(employeeColumArray[10])));
						object.put("Status", cursor.getString(cursor.getColumnIndex(employeeColumArray[11])));
						object.put("Authority", cursor.getString(cursor.getColumnIndex(employeeColumArray[12])));
					}
					
				} else {
					object = null;
				}
				
				if(cursor != null){
					cursor.close();
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally {
				if(cursor != null){
					cursor.close();
				}
				
				if(sqlite != null){
					sqlite.close();	
				}
			}
		}
		
	    return object;
	}
	
	
	
	/**
	 * Searches for a substring in the pinyin column (pinyin plus raw name) and in the mobile
	 * number; for example, "138" matches any mobile containing 138. The returned object holds a
	 * Users array, which is empty when nothing matches.
	 */
	public  synchronized JSONObject onQueryEmployeeByFuzzySearch(String fuzzyValue)  {
		
		Cursor cursor = null;
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();
		JSONObject object = null;
		
		if(sqlite == null){
			cursor = null;
		} else {
			
			
			cursor = new  MatrixCursor(employeeColumArray);
			
			try {
				
				object = new JSONObject();
				JSONArray users = new JSONArray();
				
				// % and _ in fuzzyValue act as LIKE wildcards, SQLite's LIKE ignores ASCII case,
				// and a null fuzzyValue searches for the text "null".
				cursor = sqlite.query(EMPLOYEE, null, pinyin +" like ? OR " + employeeMobile + " like ?",
						new String[]{"%" + fuzzyValue + "%", "%" + fuzzyValue + "%"}, null, null, null);
				if(cursor != null && cursor.getCount() > 0){
					
					while(cursor.moveToNext()){
						JSONObject user = new JSONObject();
						
						user.put("Id", cursor.getString(cursor.getColumnIndex(employeeColumArray[1])));
						user.put("Name", cursor.getString(cursor.getColumnIndex(employeeColumArray[6])));
						user.put("Mobile", cursor.getString(cursor.getColumnIndex(employeeColumArray[7])));
						user.put("BelongCompanyId", cursor.getString(cursor.getColumnIndex(employeeColumArray[8])));
						user.put("BelongDepartmentId", cursor.getString(cursor.getColumnIndex(employeeColumArray[9])));
						user.put("HeadPath", cursor.getString(cursor.getColumnIndex(employeeColumArray[10])));
						user.put("Status", cursor.getString(cursor.getColumnIndex(employeeColumArray[11])));
						user.put("Authority", cursor.getString(cursor.getColumnIndex(employeeColumArray[12])));
						
						users.put(user);
						
					}
					
					object.put("Users", users);
					
					if(cursor != null){
						cursor.close();
					}
					
					return object;
				}else{
					
					object.put("Users", users);
					
					return object;
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally {
				if(cursor != null){
					cursor.close();
				}
				
				if(sqlite != null){
					sqlite.close();
				}
			}
		}
		
	    return object;
	}
	
	

	/**
	 * Lists every department flat rather than as a tree, each with the Users from
	 * onQueryEmployeeArrayByDepartId. The root Id and Name are the company id and name taken from
	 * the last row read. Returns null when the department table is empty.
	 */
	public  synchronized JSONObject onQueryAllData() {
		Cursor cursor = null;
		
		SQLiteDatabase sqlite = databaseHelper.getWritableDatabase();
		JSONObject object = null;
		
		if(sqlite == null){
			cursor = null;
		} else {
			
			
			cursor = new  MatrixCursor(departmentColumArray);
			object = new JSONObject();
			
			try {
				
				
				cursor = sqlite.query(DEPARTMENT, null, null, null, null, null, null);
				if(cursor != null && cursor.getCount() > 0){
					
					JSONArray departsArray = new JSONArray();
					String dId = "";
					String dName ="";
					
					while(cursor.moveToNext()){
						String[] column = new String[departmentColumArray.length];

						for (int i = 0; i < departmentColumArray.length; i++) {
							if(i >= 1){
								column[i] = cursor.getString(cursor.getColumnIndex(departmentColumArray[i]));
							}
						}
						
						//企业花名册项级只有一个，取最后一个实际就是项级的id
						dId = column[2];
						dName = column[3];
						Log.e("onQueryAllData()：", "companyId:"+dId+" companyName:"+dName+" columnValues[0]:"+column[0]+" columnValues[3]:"+column[4]);
						
						JSONObject depart = new JSONObject();
						
						String subId = column[1];
						depart.put("Id", subId);
						depart.put("Name", column[4]);
						
						JSONArray subAarray = onQueryEmployeeArrayByDepartId(column[1]);
						
						// A null array makes JSONObject.put remove the key, so a department with
						// no employees has no Users entry.
						depart.put("Users", subAarray);
						
						departsArray.put(depart);
					}
					
					object.put("Id", dId);
					object.put("Name", dName);
					object.put("Departs", departsArray);

					if(cursor != null){
						cursor.close();
					}
					
					if(sqlite != null){
						sqlite.close();
					}
					
					return object;
				
				}
				
				object = null;
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally {
				if(cursor != null){
					cursor.close();
				}
				
				if(sqlite != null){
					sqlite.close();
				}
			}
		}
		
	    return object;
	}

	
}
