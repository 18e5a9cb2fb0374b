package com.fs.dev.library;

import com.fs.bean.EntityBean;
import com.fs.bean.ExecuteBean;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.GlobalBean;
import com.fs.dev.Arguments;
import com.fs.dev.Console;
import com.fs.interfaces.RelatableInterface;

import java.util.Enumeration;
import java.util.List;
import java.util.Map;

/**
 * Smart Utility. <br>
 * 
 * use to access common object such as district, amphur, program. <br>
 */
public class SmartUtility 
    extends 
        com.fs.dev.library.SmartFunction {
    
    /**
     * Constructor.
     */
    public SmartUtility() {
        super();
    }

    /**
     * Constructor.
     * 
     * @param parent
     */
    public SmartUtility(RelatableInterface parent) {
        super(parent);
    }
    
    /**
     * Constructor.
     * 
     * @param global
     */
    public SmartUtility(GlobalBean global) {
        super(global);
    }
    
	/**
	 * Constructor.
	 * 
	 * @param section
	 */
	public SmartUtility(String section) {
		super(section);
	}

	/**
	 * Constructor.
	 * 
	 * @param section
	 * @param progid
	 */
	public SmartUtility(String section, String progid) {
		super(section, progid);
	}
	
	/**
	 * Test program.
	 * -exc : file to exclude from random pick. <br>
	 * -dir : directory to pick random file from. <br>
	 * -act : <br>
	 * random : using directory to get random file. <br>
	 * paytype : using tpaytype table. <br>
	 * program : using tprog table. <br>
	 * district : using tdistrict table. <br>
	 * amphur : using tamphur table. <br>
	 * province : using tprovince table. <br>
	 * zone : using tzone table. <br>
	 * country : using tcountry table. <br>
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// With no arguments nothing runs, and the program still reaches the exit below with
			// status 0.
			if (args.length > 0) {
				SmartUtility su = new SmartUtility();
				String exc = Arguments.getString(args, null, new String[]{"-exc"});
				String dir = Arguments.getString(args, "", new String[]{"-dir"});
				String act = Arguments.getString(args, null, new String[]{"-act"});
				GlobalBean bean = new GlobalBean();
				bean.setFsAction("collect");
				// The -u and -pid options may be absent, leaving the user and program on this bean
				// null; the query runs with whatever the base class does with those nulls.
				bean.setFsVar("fsUser", Arguments.getString(args, null, new String[]{"-u"}));
				bean.setFsProg(Arguments.getString(args, null, new String[]{"-pid"}));
				String rand = null;
				// Without -act nothing is queried or printed.
				if (act != null) {
					// "random" is matched case-sensitively, unlike the table actions below, which
					// ignore case.
					if (act.equals("random")) {
						// A single -exc value becomes a one-element exclude list; when it is
						// absent, null is passed, not an empty array. The -dir option defaults to
						// "", not null.
						rand = su.getRandomFile(dir, (exc == null ? null : new String[]{exc}));
						Console.out.println("random file = "+rand);
					}
					EntityBean _bean = null;
					Map _map = null;
					// After the "random" branch this chain matches nothing, so _map prints as null
					// and the entity dump is skipped. An unknown action behaves the same way.
					if ("paytype".equalsIgnoreCase(act)) {
						_bean = su.getPaytype(null, bean);
						_map = su.createPaytype(_bean);
					}
					else
					if ("program".equalsIgnoreCase(act)) {
						_bean = su.getProgram(null, bean);
						_map = su.createProgram(_bean);
					}
					else
					if ("district".equalsIgnoreCase(act)) {
						_bean = su.getDistrict(null, bean);
						_map = su.createDistrict(_bean);
					}
					else
					if ("amphur".equalsIgnoreCase(act)) {
						_bean = su.getAmphur(null, bean);
						_map = su.createAmphur(_bean);
					}
					else
					if ("province".equalsIgnoreCase(act)) {
						_bean = su.getProvince(null, bean);
						_map = su.createProvince(_bean);
					}
					else
					if ("zone".equalsIgnoreCase(act)) {
						_bean = su.getZone(null, bean);
						_map = su.createZone(_bean);
					}
					else
					if ("country".equalsIgnoreCase(act)) {
						_bean = su.getCountry(null, bean);
						_map = su.createCountry(_bean);
					}
					Console.out.println("map : "+_map);
					if (_bean != null) {
						Enumeration ens = _bean.elements();
						// Checks for null because elements() is not assumed to return an
						// enumeration.
						while (ens != null && ens.hasMoreElements()) {
							Console.out.println(ens.nextElement());
						}
						// Both list builders get the same bean with no filter arguments, so their
						// printed results can be compared side by side.
						List list = su.createListEntities(_bean, null, null);
						Console.out.println("create list entities : "+list);
						list = su.createEntitiesAsList(_bean, null, null);
						Console.out.println("create as list : "+list);
					}
				}
			}
		}
		catch(Exception e) {
			// Prints the exception without rethrowing it. The exit status below stays 0, so a
			// caller cannot tell a failed run from a good one.
			Console.out.print(e);
		}
		// Always exits, which ends the JVM even if other threads are still running.
		System.exit(0);
    }

	/**
	 * Create Amphur.
	 * 
	 * @param bean
	 * @param global
	 * @return amphur
	 * @throws Exception
	 */
	public Map createAmphur(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ebn = getAmphur(bean, global);
		return createAmphur(ebn);
	}
	
	/**
	 * Create Amphur.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return amphur
	 * @throws Exception
	 */
	public Map createAmphur(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		ebn = getAmphur(bean, section, progid);
		return createAmphur(ebn);
	}
	
	/**
	 * Create Amphur.
	 * 
	 * @param ebn
	 * @return amphur
	 * @throws Exception
	 */
	public Map createAmphur(EntityBean ebn) throws Exception {
		Map map = null;
		// Amphur is the only map that passes a single key field, provincecode. All three field
		// names must stay in the select list of getAmphur. The zoneid column is selected there but
		// not used in this map.
		map = createMapEntries(ebn, null, "provincecode", "amphurcode", "amphurname");
		return map;
	}

	/**
	 * Create Country.
	 * 
	 * @param bean
	 * @param global
	 * @return country
	 * @throws Exception
	 */
	public Map createCountry(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ebn = getCountry(bean, global);
		return createCountry(ebn);
	}
	
	/**
	 * Create Country.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return country
	 * @throws Exception
	 */
	public Map createCountry(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		ebn = getCountry(bean, section, progid);
		return createCountry(ebn);
	}
	
	/**
	 * Create Country.
	 * 
	 * @param ebn
	 * @return country
	 * @throws Exception
	 */
	public Map createCountry(EntityBean ebn) throws Exception {
		Map map = null;
		// Maps countrycode to countrytname. The countryename column is also fetched but is not
		// used in this map.
		map = createMapEntities(ebn, null, null, "countrycode", "countrytname");
		return map;
	}
	
	/**
	 * Create District.
	 * 
	 * @param bean
	 * @param global
	 * @return district
	 * @throws Exception
	 */
	public Map createDistrict(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ebn = getDistrict(bean, global);
		return createDistrict(ebn);
	}
	
	/**
	 * Create District.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return district
	 * @throws Exception
	 */
	public Map createDistrict(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		ebn = getDistrict(bean, section, progid);
		return createDistrict(ebn);
	}
	
	/**
	 * Create District.
	 * 
	 * @param ebn
	 * @return district
	 * @throws Exception
	 */
	public Map createDistrict(EntityBean ebn) throws Exception {
		Map map = null;
		// District keys need both provincecode and amphurcode, so a district is identified within
		// its amphur. Both columns must stay in getDistrict's select list.
		String[] keys = new String[]{"provincecode", "amphurcode"};
		map = createMapEntries(ebn, null, keys, "districtcode", "districtname");
		return map;
	}

	/**
	 * Create Paytype.
	 * 
	 * @param bean
	 * @param global
	 * @return paytype
	 * @throws Exception
	 */
	public Map createPaytype(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ebn = getPaytype(bean, global);
		return createPaytype(ebn);
	}

    /**
     * Create Paytype.
     *
     * @param bean
     * @param section
     * @param progid
     * @return paytype
     * @throws Exception
     */
    public Map createPaytype(AccessorBean bean, String section, String progid) throws Exception {
        Map map = null;
        EntityBean ebn = null;
        ebn = getPaytype(bean, section, progid);
        map = createPaytype(ebn);
        return map;
    }

    /**
	 * Create Paytype.
	 * 
	 * @param ebn
	 * @return paytype
	 * @throws Exception
	 */
	public Map createPaytype(EntityBean ebn) throws Exception {
		Map map = null;
		// The key and value names must match the columns selected in getPaytype.
		map = createMapEntities(ebn, null, null, "paytype", "paytypedesc");
		return map;
	}
	
	/**
	 * Create Program.
	 * 
	 * @param bean
	 * @param global
	 * @return program
	 * @throws Exception
	 */
	public Map createProgram(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ebn = getProgram(bean, global);
		return createProgram(ebn);
	}
	
	/**
	 * Create Program.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return program
	 * @throws Exception
	 */
	public Map createProgram(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		ebn = getProgram(bean, section, progid);
		return createProgram(ebn);
	}
	
	/**
	 * Create Program.
	 * 
	 * @param ebn
	 * @return program
	 * @throws Exception
	 */
	public Map createProgram(EntityBean ebn) throws Exception {
		Map map = null;
		// Code and name come from the same tprog rows that createProgramDescription and
		// createProgramIcon read. Only the value column differs.
		map = createMapEntities(ebn, null, null, "programid", "progname");
		return map;
	}
	
	/**
	 * Create Program By Product.
	 * 
	 * @param ebn
	 * @param product
	 * @return program by product.
	 * @throws Exception
	 */
	public Map createProgramByProduct(EntityBean ebn, String product) throws Exception {
		Map map = null;
		// The product argument is a value to match against the "product" field. That column must
		// stay in getProgram's select list.
		map = createMapEntities(ebn, product, "product", "programid", "progname");
		return map;
	}
	
	/**
	 * Create Program By System.
	 * 
	 * @param ebn
	 * @param system
	 * @return program by system.
	 * @throws Exception
	 */
	public Map createProgramBySystem(EntityBean ebn, String system) throws Exception {
		Map map = null;
		// Same as createProgramByProduct, but filters on the "system" column.
		map = createMapEntities(ebn, system, "system", "programid", "progname");
		return map;
	}
	
	/**
	 * Create Program Description.
	 * 
	 * @param bean
	 * @param global
	 * @return description
	 * @throws Exception
	 */
	public Map createProgramDescription(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ebn = getProgram(bean, global);
		return createProgramDescription(ebn);
	}
	
	/**
	 * Create Program Description.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return description
	 * @throws Exception
	 */
	public Map createProgramDescription(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		ebn = getProgram(bean, section, progid);
		return createProgramDescription(ebn);
	}
	
	/**
	 * Create Program Description.
	 * 
	 * @param ebn
	 * @return program description
	 * @throws Exception
	 */
	public Map createProgramDescription(EntityBean ebn) throws Exception {
		Map map = null;
		map = createMapEntities(ebn, null, null, "programid", "description");
		return map;
	}
	
	/**
	 * Create Program Icon.
	 * 
	 * @param bean
	 * @param global
	 * @return icon
	 * @throws Exception
	 */
	public Map createProgramIcon(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ebn = getProgram(bean, global);
		return createProgramIcon(ebn);
	}
	
	/**
	 * Create Program Icon.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return icon
	 * @throws Exception
	 */
	public Map createProgramIcon(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		ebn = getProgram(bean, section, progid);
		return createProgramIcon(ebn);
	}
	
	/**
	 * Create Program Icon.
	 * 
	 * @param ebn
	 * @return program icon
	 * @throws Exception
	 */
	public Map createProgramIcon(EntityBean ebn) throws Exception {
		Map map = null;
		map = createMapEntities(ebn, null, null, "programid", "iconfile");
		return map;
	}
	
	/**
	 * Create Province.
	 * 
	 * @param bean
	 * @param global
	 * @return province
	 * @throws Exception
	 */
	public Map createProvince(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ebn = getProvince(bean, global);
		return createProvince(ebn);
	}
	
	/**
	 * Create Province.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return province
	 * @throws Exception
	 */
	public Map createProvince(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		ebn = getProvince(bean, section, progid);
		return createProvince(ebn);
	}
	
	/**
	 * Create Province.
	 * 
	 * @param ebn
	 * @return province
	 * @throws Exception
	 */
	public Map createProvince(EntityBean ebn) throws Exception {
		Map map = null;
		map = createMapEntities(ebn, null, null, "provincecode", "provincetname");
		return map;
	}
	
	/**
	 * Create Province By Order.
	 * 
	 * @param bean
	 * @param global
	 * @param orderFieldName
	 * @return province by order.
	 * @throws Exception
	 */
	public Map createProvinceByOrder(AccessorBean bean, GlobalBean global, String orderFieldName) throws Exception {
		EntityBean ebn = null;
		ebn = getProvinceByOrder(bean, global, orderFieldName);
		// Reuses the plain province map, so orderFieldName only changes the row order of the
		// fetched entity. The key and value fields stay the same.
		return createProvince(ebn);
	}
	
	/**
	 * Create Province By Order.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @param orderFieldName
	 * @return province by order.
	 * @throws Exception
	 */
	public Map createProvinceByOrder(AccessorBean bean, String section, String progid, String orderFieldName) throws Exception {
		EntityBean ebn = null;
		ebn = getProvinceByOrder(bean, section, progid, orderFieldName);
		// Same reuse of createProvince as the GlobalBean overload.
		return createProvince(ebn);
	}

	/**
	 * Create Zone.
	 * 
	 * @param bean
	 * @param global
	 * @return zone
	 * @throws Exception
	 */
	public Map createZone(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ebn = getZone(bean, global);
		return createZone(ebn);
	}
	
	/**
	 * Create Zone.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return zone
	 * @throws Exception
	 */
	public Map createZone(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		ebn = getZone(bean, section, progid);
		return createZone(ebn);
	}
	
	/**
	 * Create Zone.
	 * 
	 * @param ebn
	 * @return zone
	 * @throws Exception
	 */
	public Map createZone(EntityBean ebn) throws Exception {
		Map map = null;
		map = createMapEntities(ebn, null, null, "zoneid", "zonetname");
		return map;
	}
	
    /** 
     * Fetch Version.
     * 
     * @return version.
     */
    public String fetchVersion() {
        StringBuffer buff = new StringBuffer();
        // The parent's version text comes first, so each class in the chain adds one line after
        // its ancestors.
        buff.append(super.fetchVersion());
        // Appending the Class object writes its toString, so the line reads "class
        // com.fs.dev.library.SmartUtility=$Revision: ... $".
        buff.append(SmartUtility.class);
        buff.append("=$Revision: FS-20121013-100000 $\n");
        return buff.toString();
    }

	/**
	 * Get Amphur.
	 * 
	 * @param bean
	 * @param global
	 * @return amphur
	 * @throws Exception
	 */
	public EntityBean getAmphur(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ExecuteBean exec = new ExecuteBean(); 
		KnSQL knsql = exec.getKnSQL(); 
		// Clears the statement so that it holds only the text appended below.
		knsql.clear(); 
		knsql.append("select provincecode,amphurcode,amphurname,zoneid "); 
		knsql.append("from tamphur "); 
		// The rows are ordered by zoneid first, so amphurs come out grouped by zone and then by
		// province.
		knsql.append("order by zoneid,provincecode,amphurcode "); 
		ebn = getEntities(exec, bean, global);
		return ebn;
	}
	
	/**
	 * Get Amphur.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return amphur
	 * @throws Exception
	 */
	public EntityBean getAmphur(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		// Builds a fresh GlobalBean with only the section, program and the "collect" action set.
		// No user is set, unlike the bean built in main.
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(progid);
		global.setFsAction("collect");
		ebn = getAmphur(bean, global);
		return ebn;
	}
	
	/**
	 * Get Country.
	 * 
	 * @param bean
	 * @param global
	 * @return country
	 * @throws Exception
	 */
	public EntityBean getCountry(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ExecuteBean exec = new ExecuteBean(); 
		KnSQL knsql = exec.getKnSQL(); 
		knsql.clear(); 
		knsql.append("select countrycode,countryename,countrytname "); 
		knsql.append("from tcountry "); 
		knsql.append("order by countrycode "); 
		ebn = getEntities(exec, bean, global);
		return ebn;
	}
	
	/**
	 * Get Country.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return country
	 * @throws Exception
	 */
	public EntityBean getCountry(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(progid);
		global.setFsAction("collect");
		ebn = getCountry(bean, global);
		return ebn;
	}
	
	/**
	 * Get District.
	 * 
	 * @param bean
	 * @param global
	 * @return district
	 * @throws Exception
	 */
	public EntityBean getDistrict(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ExecuteBean exec = new ExecuteBean(); 
		KnSQL knsql = exec.getKnSQL(); 
		knsql.clear(); 
		knsql.append("select provincecode,amphurcode,districtcode,districtname,zoneid "); 
		knsql.append("from tdistrict "); 
		// Same zone-first ordering as getAmphur, extended down to the district code.
		knsql.append("order by zoneid,provincecode,amphurcode,districtcode "); 
		ebn = getEntities(exec, bean, global);
		return ebn;
	}
	
	/**
	 * Get District.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return district
	 * @throws Exception
	 */
	public EntityBean getDistrict(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(progid);
		global.setFsAction("collect");
		ebn = getDistrict(bean, global);
		return ebn;
	}
	
	/**
	 * Get Paytype.
	 * 
	 * @param bean
	 * @param global
	 * @return paytype
	 * @throws Exception
	 */
	public EntityBean getPaytype(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ExecuteBean exec = new ExecuteBean(); 
		KnSQL knsql = exec.getKnSQL(); 
		knsql.clear(); 
		knsql.append("select paytype,paytypedesc "); 
		knsql.append("from tpaytype "); 
		knsql.append("order by paytype ");
		ebn = getEntities(exec, bean, global);
		return ebn;
	}
	
    /**
     * Get Paytype.
     * 
     * @param bean
     * @param section
     * @param progid
     * @return paytype
     * @throws Exception
     */
    public EntityBean getPaytype(AccessorBean bean, String section, String progid) throws Exception {
        EntityBean ebn = null;
        GlobalBean global = new GlobalBean();
        global.setFsSection(section);
        global.setFsProg(progid);
        global.setFsAction("collect");
        ebn = getPaytype(bean, global);
        return ebn;
    }
	
	/**
	 * Get Program.
	 * 
	 * @param bean
	 * @param global
	 * @return program
	 * @throws Exception
	 */
	public EntityBean getProgram(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ExecuteBean exec = new ExecuteBean(); 
		KnSQL knsql = exec.getKnSQL(); 
		knsql.clear(); 
		knsql.append("select product,programid,progname,system,iconfile,description ");
		knsql.append("from tprog ");
		knsql.append("order by programid ");
		ebn = getEntities(exec, bean, global);
		return ebn;
	}
	
	/**
	 * Get Program.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return program
	 * @throws Exception
	 */
	public EntityBean getProgram(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(progid);
		global.setFsAction("collect");
		ebn = getProgram(bean, global);
		return ebn;
	}
	
	/**
	 * Get Province.
	 * 
	 * @param bean
	 * @param global
	 * @return province
	 * @throws Exception
	 */
	public EntityBean getProvince(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ExecuteBean exec = new ExecuteBean(); 
		KnSQL knsql = exec.getKnSQL(); 
		knsql.clear(); 
		knsql.append("select provincecode,provinceename,provincetname,zoneid "); 
		knsql.append("from tprovince "); 
		// Orders by zoneid first, like the amphur and district queries. getProvinceByOrder is the
		// variant that lets the caller choose the order.
		knsql.append("order by zoneid,provincecode "); 
		ebn = getEntities(exec, bean, global);
		return ebn;
	}
	
	/**
	 * Get Province.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return province
	 * @throws Exception
	 */
	public EntityBean getProvince(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(progid);
		global.setFsAction("collect");
		ebn = getProvince(bean, global);
		return ebn;
	}
	
	/**
	 * Get Province By Order.
	 * 
	 * @param bean
	 * @param global
	 * @param orderFieldName
	 * @return province by order.
	 * @throws Exception
	 */
	public EntityBean getProvinceByOrder(AccessorBean bean, GlobalBean global, String orderFieldName) throws Exception {
		EntityBean ebn = null;
		// order clause is appended as is, so only plain column lists are accepted
		orderFieldName = (orderFieldName == null || orderFieldName.trim().length() <= 0 || !orderFieldName.matches("[\\w\\s,.]+") ? "provincetname" : orderFieldName);
		ExecuteBean exec = new ExecuteBean();
		KnSQL knsql = exec.getKnSQL();
		knsql.clear();
		knsql.append("select provincecode,provinceename,provincetname,zoneid ");
		knsql.append("from tprovince ");
		knsql.append("order by ");
		// Takes the value vetted above. Null, blank, or any text with characters other than word
		// characters, whitespace, commas and dots becomes provincetname. For example, "zoneid,
		// provincecode desc" passes unchanged, while "provincecode;x" falls back.
		knsql.append(orderFieldName);
		ebn = getEntities(exec, bean, global);
		return ebn;
	}
	
	/**
	 * Get Province By Order.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @param orderFieldName
	 * @return province by order.
	 * @throws Exception
	 */
	public EntityBean getProvinceByOrder(AccessorBean bean, String section, String progid, String orderFieldName) throws Exception {
		EntityBean ebn = null;
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(progid);
		// The fallback order is applied in the GlobalBean overload, so section callers get the
		// same checks.
		global.setFsAction("collect");
		ebn = getProvinceByOrder(bean, global, orderFieldName);
		return ebn;
	}
	
	/**
	 * Get Zone.
	 * 
	 * @param bean
	 * @param global
	 * @return zone
	 * @throws Exception
	 */
	public EntityBean getZone(AccessorBean bean, GlobalBean global) throws Exception {
		EntityBean ebn = null;
		ExecuteBean exec = new ExecuteBean(); 
		KnSQL knsql = exec.getKnSQL(); 
		knsql.clear(); 
		knsql.append("select zoneid,zonetname,zoneename "); 
		knsql.append("from tzone "); 
		knsql.append("order by zoneid "); 
		ebn = getEntities(exec, bean, global);
		return ebn;
	}
	
	/**
	 * Get Zone.
	 * 
	 * @param bean
	 * @param section
	 * @param progid
	 * @return zone
	 * @throws Exception
	 */
	public EntityBean getZone(AccessorBean bean, String section, String progid) throws Exception {
		EntityBean ebn = null;
		GlobalBean global = new GlobalBean();
		global.setFsSection(section);
		global.setFsProg(progid);
		global.setFsAction("collect");
		ebn = getZone(bean, global);
		return ebn;
	}
}
