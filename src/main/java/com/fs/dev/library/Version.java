package com.fs.dev.library;

/**
 * Version. <br>
 * 
 * Modify Histories : <br>
 * FS-20151119-135000 : New com.fs.bean.Version class. <br>
 * FS-20151123-160600 : ScreenUtility.getDefaultLanguage from session instead of cookie. <br>
 * FS-20151124-172737 : ScreenUtility provide method getChecked. <br>
 * FS-20151127-100000 : ScreenUtility provide method isChecked. <br>
 * FS-20151201-104000 : ScreenUtility provide method init (validate + initial + config). <br>
 * FS-20160329-114151 : SmartFunction provide default map & list class setting. <br>
 * FS-20160530-110000 : ScreenUtility provide method createScripts & createStyles with specified file name directly. <br>
 * FS-20170629-093500 : ScreenUtility provide method validateAccessor in order to valid user authenticate. <br>
 * FS-20170724-120000 : ScreenUtility provide method createDialogLayer & createWaitLayer. <br>
 * FS-20170731-135500 : ScreenUtility provide method currentTime. <br>
 * FS-20170903-103000 : ScreenUtility provide method getSelected, getEquals. <br>
 * FS-20170904-121000 : ScreenUtility fixed bug on getChecked. <br>
 * FS-20170909-104000 : ScreenUtility provide method isUserType. <br>
 * FS-20171208-140500 : ScreenUtility method createDialogLayer create file dialog layer. <br>
 * FS-20180208-133500 : ScreenUtility add method define in order to invoke default variable (default language). <br>
 * FS-20180219-130000 : ScreenUtility provide method initial with out validate. <br>
 * FS-20180220-145500 : ScreenUtility provide method getToday. <br>
 * FS-20180302-114000 : ScreenUtiiity provide method isAdministrator. <br>
 * FS-20180410-182500 : ScreenUtility initialConfig support fsPermission as PermissionBean. <br>
 * FS-20180419-115500 : ScreenUtility provide method createHeaderLayer. <br>
 * FS-20180422-113500 : ScreenUtility isChecked verify value with T & TRUE. <br>
 * FS-20180423-172000 : ScreenUtility provide method validate(accessor,progid) in order to verify launch permission. <br>
 * FS-20180424-193000 : ScreenUtility provide method createMainScripts & createImportScripts. <br>
 * FS-20180504-103500 : ScreenUtility provide method validateAccessor. <br>
 * FS-20180512-194900 : ScreenUtility provide method getPicture (sbapic.ini) & getCustomPicture (knbean.ini). <br>
 * FS-20180514-084500 : ScreenUtility provide method getMask (from taglib_config.xml). <br>
 * FS-20180614-112500 : SmartFunction method getMapProperties using result from createMapInstance. <br>
 * FS-20180625-085000 : ScreenUtility verify application on init. <br>
 * FS-20180904-144200 : ScreenUtility provide isLanguage method and config method can validate access via VALID_ALLOWANCE=true. <br>
 * FS-20180905-095500 : ScreenUtility provide method compare long, double and BigDecimal. <br>
 * FS-20180906-114000 : ScreenUtility refactor method config (can not validate). <br>
 * FS-20180911-101500 : ScreenUtility define method verify current language before setting. <br>
 * FS-20180925-154000 : ScreenUtility provide method getEqual & currentLanguageEN. <br>
 * FS-20170928-164000 : ScreenUtility.createScripts and createStyles do not randomize url with current timestamp. <br>
 * 	- but detect via tag with ???_EXCEPTION in order to randomize instead. <br>
 *  - change check default ALWAYS_RANDOM_SCRIPTS & ALWAYS_RANDOM_STYLES with true. <br>
 *  - provide tag VERSION_SCRIPTS & VERSION_STYLES to build url with it. <br>
 * FS-20181011-114000 : SmartFunction overload method to obtain multiple values from value names with delimiter. <br>
 * FS-20181014-210000 : ScreenUtility provide method getDefault. <br>
 * FS-20181015-114400 : ScreenUtility provide method isNullOrEmpty. <br>
 * FS-20181017-103000 : ScreenUtility createHeaderLayer verify request parameter fsCaption=false to ignore. <br>
 * FS-20181108-160500 : ScreenUtility support version control viewer. <br>
 * FS-20181127-151500 : ScreenUtility createHeaderLayer with display ID specified. <br>
 * FS-20190509-094000 : SmartFunction create map entries wiht unescape xml. <br>
 * FS-20190603-162500 : ScreenUtility can ignore VALID_APPLICATION when config on api provider. <br>
 * FS-20190606-093000 : ScreenUtility provide createTheme & createUserStyles. <br>
 * FS-20190613-124500 : ScreenUtility can specified only theme name. <br>
 * FS-20190925-095500 : Clean sources. <br>
 * FS-20200201-134300 : ScreenUtility change verify default on VALID_CREDENTIAL & VALID_ALLOWANCE. <br>
 * FS-20200213-094900 : ScreenUtility support check version bootstrap. <br>
 * FS-20200317-084800 : ScreenUtility support createUserStyles with relative path. <br>
 * FS-20200428-165500 : ScreenUtility createHeaderLayer with tag label. <br>
 * FS-20200429-092500 : ScreenUtility support create header layer support bootstrap v4. <br>
 * FS-20200508-102500 : ScreenUtility using PermissionHandler instead of PermissionBean. <br>
 * FS-20200915-084500 : ScreenUtility support validate freezing. <br>
 * FS-20201118-170700 : ScreenUtility support validate program group. <br>
 * FS-20210815-120200 : ScreenUtility support isProjectApplication, isProject & getProjector. <br>
 * FS-20220209-093500 : Support jakarta package. <br>
 * FS-20220512-111500 : Support header tokenkey and fsTokenKey parameter verify to handle access user info. <br>
 * FS-20220622-125500 : Support scrape request parameters/headers to global bean. <br>
 * FS-20220731-160600 : Support access token conflict validate with cookie. <br>
 * FS-20230423-134500 : ScreenUtility provided method initial with validate setting. <br>
 * FS-20231208-155000 : ScreenUtility support inline binding customization. <br>
 * FS-20231222-130300 : ScreenUtility createWaitLayer aand createDialogLayer can custom inline binding. <br>
 * FS-20240201-100500 : ScreenUtility support data-pid attribute for view version. <br>
 */
public class Version 
	extends 
		com.fs.dev.version.VersionAdapter {

	/* (non-Javadoc)
	 * @see com.fs.dev.version.VersionAdapter#fetchDefinition()
	 */
	public String fetchDefinition() {
		// The entry lines below repeat the list in the class Javadoc. Keep both in step when an
		// entry is added.
		StringBuilder bfr = new StringBuilder();
		// The header line is the Class toString, which reads "class com.fs.dev.library.Version".
		// The entries follow it, one per line.
		bfr.append(Version.class+"\n");
		bfr.append("FS-20151119-135000 : New com.fs.bean.Version class.\n");
		bfr.append("FS-20151123-160600 : ScreenUtility.getDefaultLanguage from session instead of cookie.\n");
		bfr.append("FS-20151124-172737 : ScreenUtility provide method getChecked.\n");
		bfr.append("FS-20151127-100000 : ScreenUtility provide method isChecked.\n");
		bfr.append("FS-20151201-104000 : ScreenUtility provide method init (validate + initial + config).\n");
		bfr.append("FS-20160329-114151 : SmartFunction provide default map & list class setting.\n");
		bfr.append("FS-20160530-110000 : ScreenUtility provide method createScripts & createStyles with specified file name directly.\n");
		bfr.append("FS-20170629-093500 : ScreenUtility provide method validateAccessor in order to valid user authenticate.\n");
		bfr.append("FS-20170724-120000 : ScreenUtility provide method createDialogLayer & createWaitLayer.\n");
		bfr.append("FS-20170731-135500 : ScreenUtility provide method currentTime.\n");
		bfr.append("FS-20170903-103000 : ScreenUtility provide method getSelected, getEquals.\n");
		bfr.append("FS-20170904-121000 : ScreenUtility fixed bug on getChecked.\n");
		bfr.append("FS-20170909-104000 : ScreenUtility provide method isUserType.\n");
		bfr.append("FS-20171208-140500 : ScreenUtility method createDialogLayer create file dialog layer.\n");
		bfr.append("FS-20180208-133500 : ScreenUtility add method define in order to invoke default variable (default language).\n");
		bfr.append("FS-20180219-130000 : ScreenUtility provide method initial with out validate.\n");
		bfr.append("FS-20180220-145500 : ScreenUtility provide method getToday.\n");
		bfr.append("FS-20180302-114000 : ScreenUtiiity provide method isAdministrator.\n");
		bfr.append("FS-20180410-182500 : ScreenUtility initialConfig support fsPermission as PermissionBean.\n");
		bfr.append("FS-20180419-115500 : ScreenUtility provide method createHeaderLayer.\n");
		bfr.append("FS-20180422-113500 : ScreenUtility isChecked verify value with T & TRUE.\n");
		bfr.append("FS-20180423-172000 : ScreenUtility provide method validate(accessor,progid) in order to verify launch permission.\n"); 
		bfr.append("FS-20180424-193000 : ScreenUtility provide method createMainScripts & createImportScripts.\n");
		bfr.append("FS-20180504-103500 : ScreenUtility provide method validateAccessor.\n");
		bfr.append("FS-20180512-194900 : ScreenUtility provide method getPicture (sbapic.ini) & getCustomPicture (knbean.ini).\n");
		bfr.append("FS-20180514-084500 : ScreenUtility provide method getMask (from taglib_config.xml).\n"); 
		bfr.append("FS-20180614-112500 : SmartFunction method getMapProperties using result from createMapInstance.\n");
		bfr.append("FS-20180625-085000 : ScreenUtility verify application on init.\n");
		bfr.append("FS-20180904-144200 : ScreenUtility provide isLanguage method and config method can validate access via VALID_ALLOWANCE=true.\n"); 
		bfr.append("FS-20180905-095500 : ScreenUtility provide method compare long, double and BigDecimal.\n");
		bfr.append("FS-20180906-114000 : ScreenUtility refactor method config (can not validate).\n");
		bfr.append("FS-20180911-101500 : ScreenUtility define method verify current language before setting.\n");
		bfr.append("FS-20180925-154000 : ScreenUtility provide method getEqual & currentLanguageEN.\n");
		// This entry sits in the same place here as in the Javadoc list. The order is kept exactly
		// as written, not re-sorted by its identifier.
		bfr.append("FS-20170928-164000 : ScreenUtility.createScripts and createStyles do not randomize url with current timestamp.\n"); 
		// The tab-indented lines continue the entry above them. They carry no identifier of their
		// own.
		bfr.append("\t- but detect via tag with ???_EXCEPTION in order to randomize instead.\n"); 
		bfr.append("\t- change check default ALWAYS_RANDOM_SCRIPTS & ALWAYS_RANDOM_STYLES with true.\n"); 
		bfr.append("\t- provide tag VERSION_SCRIPTS & VERSION_STYLES to build url with it.\n"); 
		bfr.append("FS-20181011-114000 : SmartFunction overload method to obtain multiple values from value names with delimiter.\n"); 
		bfr.append("FS-20181014-210000 : ScreenUtility provide method getDefault.\n");
		bfr.append("FS-20181015-114400 : ScreenUtility provide method isNullOrEmpty.\n");
		bfr.append("FS-20181017-103000 : ScreenUtility createHeaderLayer verify request parameter fsCaption=false to ignore.\n");
		bfr.append("FS-20181108-160500 : ScreenUtility support version control viewer.\n");
		bfr.append("FS-20181127-151500 : ScreenUtility createHeaderLayer with display ID specified.\n");
		bfr.append("FS-20190509-094000 : SmartFunction create map entries wiht unescape xml.\n");
		bfr.append("FS-20190603-162500 : ScreenUtility can ignore VALID_APPLICATION when config on api provider.\n");
		bfr.append("FS-20190606-093000 : ScreenUtility provide createTheme & createUserStyles.\n");
		bfr.append("FS-20190613-124500 : ScreenUtility can specified only theme name.\n");
		bfr.append("FS-20190925-095500 : Clean sources.\n");
		bfr.append("FS-20200201-134300 : ScreenUtility change verify default on VALID_CREDENTIAL & VALID_ALLOWANCE.\n");
		bfr.append("FS-20200213-094900 : ScreenUtility support check version bootstrap.\n");
		bfr.append("FS-20200317-084800 : ScreenUtility support createUserStyles with relative path.\n");
		bfr.append("FS-20200428-165500 : ScreenUtility createHeaderLayer with tag label.\n");
		bfr.append("FS-20200429-092500 : ScreenUtility support create header layer support bootstrap v4.\n");
		bfr.append("FS-20200508-102500 : ScreenUtility using PermissionHandler instead of PermissionBean.\n");
		bfr.append("FS-20200915-084500 : ScreenUtility support validate freezing.\n");
		bfr.append("FS-20201118-170700 : ScreenUtility support validate program group.\n");
		bfr.append("FS-20210815-120200 : ScreenUtility support isProjectApplication, isProject & getProjector.\n");
		bfr.append("FS-20220209-093500 : Support jakarta package.\n");
		bfr.append("FS-20220512-111500 : Support header tokenkey and fsTokenKey parameter verify to handle access user info.\n");
		bfr.append("FS-20220622-125500 : Support scrape request parameters/headers to global bean.\n");
		bfr.append("FS-20220731-160600 : Support access token conflict validate with cookie.\n");
		bfr.append("FS-20230423-134500 : ScreenUtility provided method initial with validate setting.\n");
		bfr.append("FS-20231208-155000 : ScreenUtility support inline binding customization.\n");
		bfr.append("FS-20231222-130300 : ScreenUtility createWaitLayer aand createDialogLayer can custom inline binding.\n");
		// The last entry appended here should carry the same identifier as the revision tag in
		// fetchVersion.
		bfr.append("FS-20240201-100500 : ScreenUtility support data-pid attribute for view version.\n");
		// The parent definition comes first, so the output reads from the base adapter down to
		// this package's entries.
		return super.fetchDefinition()+bfr.toString();
	}
	
	/** 
	 * Fetch Version.
	 * 
	 * @return version.
	 */
	public String fetchVersion() {
		StringBuilder bfr = new StringBuilder();
		// The parent's version lines come first. This class then adds one line made of its Class
		// toString and a revision tag.
		bfr.append(super.fetchVersion());
		bfr.append(Version.class);
		// This tag matches the identifier of the last entry in fetchDefinition. Update the two
		// together.
		bfr.append("=$Revision: FS-20240201-100500 $\n");
		return bfr.toString();
	}
}
