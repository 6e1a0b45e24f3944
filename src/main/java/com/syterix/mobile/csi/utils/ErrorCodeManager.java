package com.syterix.mobile.csi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import com.syterix.mobile.csi.api.AppConfig;

/**
 * 错误码 提示文字 数据管理类
 */
public class ErrorCodeManager {
	/**
	 * The single shared instance. getInstance creates it lazily and keeps it for the life of the
	 * process, so every caller shares the fields below.
	 */
	private static ErrorCodeManager instance = null;
	/**
	 * Maps an error code to its prompt text. It stays null until init runs. Later init calls keep
	 * this same object, so references already taken from this public field stay live. SparseArray
	 * keeps its keys sorted and finds them by binary search, so a large key such as 680404 takes
	 * one slot, not an array of 680405 entries.
	 */
	public SparseArray<String> messages;
	/**
	 * Points at the private "ErrorCodeFile" store. init sets it, and saveVersion and getVersion
	 * also open it if init has not run yet.
	 */
	private SharedPreferences preferences;
	/**
	 * Set by init or by the first saveVersion, then reused for every later save.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Returns the shared manager and creates it on the first call. Creating it loads no messages,
	 * so init must run before messages is read.
	 */
	public static ErrorCodeManager getInstance() {
		if (instance == null) {
			instance = new ErrorCodeManager();
		}
		return instance;
	}
	/**
	 * Prepares the message map and the store. It must run before messages is used. On a repeat
	 * call it empties the existing map and reloads the defaults, so any entry put into messages
	 * after the previous init is dropped.
	 */
	public void init(Context context) {
		if (messages == null) {
			messages = new SparseArray<String>();
		} else {
			// Clearing the map instead of allocating a new one keeps the same object, so code that
			// already holds messages sees the reloaded entries.
			messages.clear();
		}
		// The file name and MODE_PRIVATE must match the fallback in saveVersion and getVersion.
		// Otherwise the version would be written to one store and read from another.
		preferences = context.getSharedPreferences("ErrorCodeFile", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// This runs after the clear above, so the defaults go into an empty map.
		loadDefaultMessages();
	} 
	/**
	 * Stores version under the key "ver". It also works when init has not run, by opening the same
	 * store through AppConfig.getContext(), which must already return a usable context at that
	 * point.
	 */
	public void saveVersion(int version) {
		
		// This fallback lets the version be saved before init. It opens the same file and mode
		// that init uses.
		if (preferences == null) {
			preferences = AppConfig.getContext().getSharedPreferences("ErrorCodeFile", Context.MODE_PRIVATE);
		}
		
		// An editor is created only once. A later init replaces it, and after that the new one is
		// used.
		if (editor == null) {
			editor = preferences.edit();
		}
		// The key "ver" must match the one read in getVersion, or the saved value would never be
		// seen.
		editor.putInt("ver", version);
		// commit writes to disk before it returns, so this call blocks the calling thread. Its
		// boolean result is not checked here.
		editor.commit();
	} 
	
	/**
	 * Returns the stored version, or 1 when no version has been saved yet. A fresh store therefore
	 * reads the same as one that holds 1.
	 */
	public int getVersion() {
		// The store is opened on demand, so this works before init. No editor is needed because it
		// only reads.
		if (preferences == null) {
			preferences = AppConfig.getContext().getSharedPreferences("ErrorCodeFile", Context.MODE_PRIVATE);
		}
		// The default must stay 1 to keep the meaning of an unsaved store unchanged for callers
		// that compare against it.
		return preferences.getInt("ver", 1);
	}
	
	
	
	/**
	 * These are compile-time constants, so javac copies their values into every class that uses
	 * them. A changed value here only reaches those classes once they are recompiled. Each value
	 * is the six-digit number in its constant's name, well inside int range. Grouping and
	 * declaration order carry no meaning for lookups, which go by key alone.
	 */
	public static final int ERROR_100028 = 100028;
	public static final int ERROR_100029 = 100029;
	public static final int ERROR_100030 = 100030;
	public static final int ERROR_100031 = 100031;
	public static final int ERROR_100032 = 100032;
	public static final int ERROR_100033 = 100033;
	public static final int ERROR_100034 = 100034;
	public static final int ERROR_100035 = 100035;
	public static final int ERROR_100036 = 100036;
	public static final int ERROR_100037 = 100037;
	public static final int ERROR_100038 = 100038;
	public static final int ERROR_100039 = 100039;
	public static final int ERROR_100040 = 100040;
	public static final int ERROR_100041 = 100041;
	public static final int ERROR_100042 = 100042;
	public static final int ERROR_100043 = 100043;
	public static final int ERROR_100044 = 100044;
	public static final int ERROR_100048 = 100048;
	public static final int ERROR_100050 = 100050;
	public static final int ERROR_100051 = 100051;
	public static final int ERROR_100052 = 100052;
	public static final int ERROR_100056 = 100056;
	public static final int ERROR_100057 = 100057;
	public static final int ERROR_100058 = 100058;
	public static final int ERROR_100059 = 100059;
	public static final int ERROR_100061 = 100061;
	
	
	/**
	 * This group starts again from the low codes. Constants are not declared in numeric order
	 * anywhere in this class, so look a code up by its name, not by its position.
	 */
	public static final int ERROR_100001 = 100001;
	public static final int ERROR_100100 = 100100;
	public static final int ERROR_100101 = 100101;
	public static final int ERROR_100102 = 100102;
	public static final int ERROR_100103 = 100103;
	public static final int ERROR_100104 = 100104;
	public static final int ERROR_100105 = 100105;
	public static final int ERROR_100106 = 100106;
	public static final int ERROR_100107 = 100107;
	
	public static final int ERROR_100109 = 100109;
	public static final int ERROR_100110 = 100110;
	public static final int ERROR_100111 = 100111;
	public static final int ERROR_100112 = 100112;
	
	public static final int ERROR_100114 = 100114;
	public static final int ERROR_100115 = 100115;
	public static final int ERROR_100116 = 100116;
	public static final int ERROR_100117 = 100117;
	public static final int ERROR_100118 = 100118;
	public static final int ERROR_100119 = 100119;
	
	public static final int ERROR_100122 = 100122;
	public static final int ERROR_100123 = 100123;
	public static final int ERROR_100125 = 100125;
	
	public static final int ERROR_100132 = 100132;
	
	public static final int ERROR_100143 = 100143;
	public static final int ERROR_100144 = 100144;
	public static final int ERROR_100145 = 100145;
	public static final int ERROR_100156 = 100156;
	
	
	public static final int ERROR_100062 = 100062;
	public static final int ERROR_100063 = 100063;
	public static final int ERROR_100064 = 100064;
	public static final int ERROR_100065 = 100065;
	public static final int ERROR_100066 = 100066;
	public static final int ERROR_100067 = 100067;
	public static final int ERROR_100068 = 100068;
	
	
	
	public static final int ERROR_100077 = 100077;
	public static final int ERROR_100078 = 100078;
	public static final int ERROR_100079 = 100079;
	
	public static final int ERROR_100080 = 100080;
	public static final int ERROR_100084 = 100084;
	public static final int ERROR_100085 = 100085;
	
	public static final int ERROR_100086 = 100086;
	public static final int ERROR_100087 = 100087;
	public static final int ERROR_100088 = 100088;
	public static final int ERROR_100089 = 100089;
	public static final int ERROR_100090 = 100090;
	public static final int ERROR_100091 = 100091;
	public static final int ERROR_100092 = 100092;
	public static final int ERROR_100093 = 100093;
	public static final int ERROR_100094 = 100094;
	
	public static final int ERROR_100096 = 100096;
	public static final int ERROR_100097 = 100097;
	public static final int ERROR_100098 = 100098;
	public static final int ERROR_100099 = 100099;
	
	public static final int ERROR_100002 = 100002;
	
	
	public static final int ERROR_100222 = 100222;
	
	public static final int ERROR_100224 = 100224;
	public static final int ERROR_100225 = 100225;
	public static final int ERROR_100226 = 100226;
	public static final int ERROR_100228 = 100228;
	public static final int ERROR_100229 = 100229;
	
	public static final int ERROR_100231 = 100231;
	public static final int ERROR_100232 = 100232;
	public static final int ERROR_100233 = 100233;
	public static final int ERROR_100234 = 100234;
	
	public static final int ERROR_100240 = 100240;
	public static final int ERROR_100241 = 100241;
	public static final int ERROR_100242 = 100242;
	public static final int ERROR_100243 = 100243;
	
	public static final int ERROR_100245 = 100245;
	public static final int ERROR_100246 = 100246;
	public static final int ERROR_100247 = 100247;
	
	public static final int ERROR_100249 = 100249;
	public static final int ERROR_100250 = 100250;
	
	public static final int ERROR_100253 = 100253;
	
	public static final int ERROR_100261 = 100261;
	
	
	public static final int ERROR_100263 = 100263;
	public static final int ERROR_100264 = 100264;
	public static final int ERROR_100266 = 100266;
	public static final int ERROR_100267 = 100267;
	public static final int ERROR_100268 = 100268;
	
	
	public static final int ERROR_100158 = 100158;
	public static final int ERROR_100159 = 100159;
	public static final int ERROR_100160 = 100160;
	public static final int ERROR_100163 = 100163;
	
	public static final int ERROR_100164 = 100164;
	public static final int ERROR_100165 = 100165;
	public static final int ERROR_100167 = 100167;
	public static final int ERROR_100168 = 100168;
	
	public static final int ERROR_100174 = 100174;
	public static final int ERROR_100175 = 100175;
	public static final int ERROR_100176 = 100176;
	
	
	public static final int ERROR_100197 = 100197;
	public static final int ERROR_100198 = 100198;
	public static final int ERROR_100199 = 100199;
	public static final int ERROR_100200 = 100200;
	public static final int ERROR_100201 = 100201;
	public static final int ERROR_100202 = 100202;
	public static final int ERROR_100203 = 100203;
	public static final int ERROR_100204 = 100204;
	public static final int ERROR_100205 = 100205;
	public static final int ERROR_100206 = 100206;
	public static final int ERROR_100207 = 100207;
	public static final int ERROR_100208 = 100208;
	public static final int ERROR_100209 = 100209;
	public static final int ERROR_100210 = 100210;
	public static final int ERROR_100211 = 100211;
	
	
	
	
	
	public static final int ERROR_100003 = 100003;
	/**
	 * The 130xxx codes are split across several groups below, for example 130013 to 130041 here
	 * and 130042 to 130067 later. Each value still matches its name.
	 */
	public static final int ERROR_130013 = 130013;
	public static final int ERROR_130016 = 130016;
	public static final int ERROR_130017 = 130017;
	public static final int ERROR_130018 = 130018;
	public static final int ERROR_130019 = 130019;
	public static final int ERROR_130020 = 130020;
	public static final int ERROR_130021 = 130021;
	public static final int ERROR_130022 = 130022;
	public static final int ERROR_130023 = 130023;
	public static final int ERROR_130024 = 130024;
	public static final int ERROR_130025 = 130025;
	public static final int ERROR_130026 = 130026;
	public static final int ERROR_130027 = 130027;
	public static final int ERROR_130028 = 130028;
	public static final int ERROR_130029 = 130029;
	public static final int ERROR_130030 = 130030;
	public static final int ERROR_130031 = 130031;
	public static final int ERROR_130032 = 130032;
	public static final int ERROR_130033 = 130033;
	public static final int ERROR_130034 = 130034;
	public static final int ERROR_130035 = 130035;
	public static final int ERROR_130036 = 130036;
	public static final int ERROR_130037 = 130037;
	public static final int ERROR_130038 = 130038;
	public static final int ERROR_130040 = 130040;
	public static final int ERROR_130041 = 130041;
	
	public static final int ERROR_100275 = 100275;
	public static final int ERROR_100279 = 100279;
	public static final int ERROR_100281 = 100281;
	public static final int ERROR_100284 = 100284;
	public static final int ERROR_100285 = 100285;
	public static final int ERROR_100315 = 100315;
	public static final int ERROR_100316 = 100316;
	public static final int ERROR_100999 = 100999;
	
	public static final int ERROR_120004 = 120004;
	public static final int ERROR_120005 = 120005;
	public static final int ERROR_120007 = 120007;
	public static final int ERROR_120008 = 120008;
	public static final int ERROR_120009 = 120009;
	public static final int ERROR_120010 = 120010;
	public static final int ERROR_120028 = 120028;
	public static final int ERROR_120031 = 120031;
	
	public static final int ERROR_130001 = 130001;
	public static final int ERROR_130002 = 130002;
	public static final int ERROR_130003 = 130003;
	public static final int ERROR_130004 = 130004;
	public static final int ERROR_130005 = 130005;
	public static final int ERROR_130006 = 130006;
	public static final int ERROR_130007 = 130007;
	public static final int ERROR_130008 = 130008;
	public static final int ERROR_130011 = 130011;
	public static final int ERROR_130012 = 130012;

	public static final int ERROR_100004 = 100004;
	
	public static final int ERROR_130068 = 130068;
	public static final int ERROR_130069 = 130069;
	public static final int ERROR_130070 = 130070;
	public static final int ERROR_130071 = 130071;
	public static final int ERROR_130072 = 130072;
	public static final int ERROR_130073 = 130073;
	public static final int ERROR_130074 = 130074;
	public static final int ERROR_130075 = 130075;
	public static final int ERROR_130076 = 130076;
	public static final int ERROR_130077 = 130077;
	public static final int ERROR_130078 = 130078;
	public static final int ERROR_130079 = 130079;
	public static final int ERROR_130080 = 130080;
	public static final int ERROR_130081 = 130081;
	public static final int ERROR_130082 = 130082;
	public static final int ERROR_130083 = 130083;
	public static final int ERROR_130084 = 130084;
	public static final int ERROR_130085 = 130085;
	public static final int ERROR_130086 = 130086;
	public static final int ERROR_130087 = 130087;
	public static final int ERROR_130088 = 130088;
	public static final int ERROR_130089 = 130089;
	public static final int ERROR_130090 = 130090;
	public static final int ERROR_130091 = 130091;
	public static final int ERROR_130092 = 130092;
	
	/**
	 * This is the only constant in this spot. The other 200xxx codes are declared further down.
	 */
	public static final int ERROR_200000 = 200000;
	
	public static final int ERROR_130042 = 130042;
	public static final int ERROR_130043 = 130043;
	public static final int ERROR_130044 = 130044;
	public static final int ERROR_130045 = 130045;
	public static final int ERROR_130046 = 130046;
	public static final int ERROR_130047 = 130047;
	public static final int ERROR_130048 = 130048;
	public static final int ERROR_130049 = 130049;
	public static final int ERROR_130050 = 130050;
	public static final int ERROR_130051 = 130051;
	public static final int ERROR_130052 = 130052;
	public static final int ERROR_130053 = 130053;
	public static final int ERROR_130054 = 130054;
	public static final int ERROR_130055 = 130055;
	public static final int ERROR_130056 = 130056;
	public static final int ERROR_130057 = 130057;
	public static final int ERROR_130058 = 130058;
	public static final int ERROR_130059 = 130059;
	public static final int ERROR_130060 = 130060;
	public static final int ERROR_130061 = 130061;
	public static final int ERROR_130062 = 130062;
	public static final int ERROR_130063 = 130063;
	public static final int ERROR_130064 = 130064;
	public static final int ERROR_130065 = 130065;
	public static final int ERROR_130066 = 130066;
	
	public static final int ERROR_130067 = 130067;
	
	public static final int ERROR_100005 = 100005;
	
	public static final int ERROR_200027 = 200027;
	public static final int ERROR_200028 = 200028;
	public static final int ERROR_200029 = 200029;
	public static final int ERROR_200030 = 200030;
	
	public static final int ERROR_200031 = 200031;
	
	
	public static final int ERROR_300100 = 300100;
	public static final int ERROR_300101 = 300101;
	public static final int ERROR_300102 = 300102;
	public static final int ERROR_300103 = 300103;
	
	public static final int ERROR_300105 = 300105;
	public static final int ERROR_300107 = 300107;
	public static final int ERROR_300108 = 300108;
	public static final int ERROR_300109 = 300109;
	public static final int ERROR_300110 = 300110;
	
	public static final int ERROR_300111 = 300111;
	public static final int ERROR_300112 = 300112;
	public static final int ERROR_300113 = 300113;
	public static final int ERROR_300114 = 300114;
	
	public static final int ERROR_300115 = 300115;
	public static final int ERROR_300116 = 300116;
	public static final int ERROR_300117 = 300117;
	
	public static final int ERROR_400000 = 400000;
	public static final int ERROR_400001 = 400001;
	public static final int ERROR_400002 = 400002;
	public static final int ERROR_400003 = 400003;
	public static final int ERROR_400004 = 400004;
	
	
	public static final int ERROR_200001 = 200001;
	public static final int ERROR_200002 = 200002;
	
	public static final int ERROR_200003 = 200003;
	public static final int ERROR_200004 = 200004;
	
	public static final int ERROR_200005 = 200005;
	public static final int ERROR_200006 = 200006;
	
	public static final int ERROR_200007 = 200007;
	public static final int ERROR_200008 = 200008;
	public static final int ERROR_200009 = 200009;
	public static final int ERROR_200010 = 200010;
	
	public static final int ERROR_200011 = 200011;
	public static final int ERROR_200012 = 200012;
	
	public static final int ERROR_200013 = 200013;
	public static final int ERROR_200014 = 200014;
	public static final int ERROR_200015 = 200015;
	public static final int ERROR_200016 = 200016;
	
	public static final int ERROR_200017 = 200017;
	public static final int ERROR_200018 = 200018;
	public static final int ERROR_200019 = 200019;
	
	public static final int ERROR_200020 = 200020;
	public static final int ERROR_200021 = 200021;
	public static final int ERROR_200022 = 200022;
	
	public static final int ERROR_200023 = 200023;
	public static final int ERROR_200024 = 200024;
	public static final int ERROR_200025 = 200025;
	public static final int ERROR_200026 = 200026;
	
	public static final int ERROR_100006 = 100006;
	
	public static final int ERROR_400031 = 400031;
	public static final int ERROR_400032 = 400032;
	public static final int ERROR_400033 = 400033;
	public static final int ERROR_400034 = 400034;
	public static final int ERROR_400035 = 400035;
	public static final int ERROR_400036 = 400036;
	public static final int ERROR_400037 = 400037;
	public static final int ERROR_400038 = 400038;
	public static final int ERROR_400039 = 400039;
	public static final int ERROR_400040 = 400040;
	public static final int ERROR_400041 = 400041;
	public static final int ERROR_400042 = 400042;
	
	public static final int ERROR_400043 = 400043;
	public static final int ERROR_400044 = 400044;
	public static final int ERROR_400045 = 400045;
	public static final int ERROR_400046 = 400046;
	public static final int ERROR_400047 = 400047;
	public static final int ERROR_400048 = 400048;
	
	public static final int ERROR_400049 = 400049;
	public static final int ERROR_400050 = 400050;
	public static final int ERROR_400051 = 400051;
	public static final int ERROR_400052 = 400052;
	public static final int ERROR_400053 = 400053;
	public static final int ERROR_400054 = 400054;
	public static final int ERROR_400055 = 400055;
	public static final int ERROR_400056 = 400056;
	
	public static final int ERROR_400005 = 400005;
	public static final int ERROR_400006 = 400006;
	public static final int ERROR_400007 = 400007;
	public static final int ERROR_400008 = 400008;
	public static final int ERROR_400009 = 400009;
	public static final int ERROR_400010 = 400010;
	public static final int ERROR_400011 = 400011;
	public static final int ERROR_400012 = 400012;
	public static final int ERROR_400013 = 400013;
	public static final int ERROR_400014 = 400014;
	public static final int ERROR_400015 = 400015;
	public static final int ERROR_400016 = 400016;
	public static final int ERROR_400017 = 400017;
	public static final int ERROR_400018 = 400018;
	public static final int ERROR_400019 = 400019;
	public static final int ERROR_400020 = 400020;
	public static final int ERROR_400021 = 400021;
	public static final int ERROR_400022 = 400022;
	
	public static final int ERROR_400023 = 400023;
	public static final int ERROR_400024 = 400024;
	
	public static final int ERROR_400025 = 400025;
	public static final int ERROR_400026 = 400026;
	
	public static final int ERROR_400027 = 400027; 
	
	public static final int ERROR_400028 = 400028;
	public static final int ERROR_400029 = 400029;
	
	public static final int ERROR_400030 = 400030;
	
	public static final int ERROR_100007 = 100007;
	
	public static final int ERROR_400083 = 400083;
	public static final int ERROR_400084 = 400084; 
	
	public static final int ERROR_420000 = 420000;
	public static final int ERROR_420001 = 420001;
	public static final int ERROR_420002 = 420002;
	public static final int ERROR_420003 = 420003;
	
	public static final int ERROR_420004 = 420004;
	public static final int ERROR_420005 = 420005;
	public static final int ERROR_420006 = 420006;
	
	public static final int ERROR_420007 = 420007;
	public static final int ERROR_420008 = 420008;
	public static final int ERROR_420009 = 420009;
	public static final int ERROR_420010 = 420010;
	
	public static final int ERROR_420011 = 420011;
	public static final int ERROR_420012 = 420012;
	public static final int ERROR_420013 = 420013;
	public static final int ERROR_420014 = 420014;
	public static final int ERROR_420015 = 420015;
	public static final int ERROR_420016 = 420016;
	
	public static final int ERROR_420017 = 420017;
	public static final int ERROR_420018 = 420018;
	public static final int ERROR_420019 = 420019;
	
	public static final int ERROR_500003 = 500003;
	public static final int ERROR_500004 = 500004;
	
	public static final int ERROR_500005 = 500005;
	public static final int ERROR_500006 = 500006;
	
	public static final int ERROR_400057 = 400057;
	public static final int ERROR_400058 = 400058;
	public static final int ERROR_400059 = 400059;
	public static final int ERROR_400060 = 400060;
	
	public static final int ERROR_400061 = 400061;
	public static final int ERROR_400062 = 400062;
	public static final int ERROR_400063 = 400063;
	
	public static final int ERROR_400064 = 400064;
	public static final int ERROR_400065 = 400065;
	
	public static final int ERROR_400066 = 400066;
	public static final int ERROR_400067 = 400067;
	public static final int ERROR_400068 = 400068;
	public static final int ERROR_400069 = 400069;
	public static final int ERROR_400070 = 400070;
	public static final int ERROR_400071 = 400071;
	
	public static final int ERROR_400072 = 400072;
	public static final int ERROR_400073 = 400073;
	public static final int ERROR_400074 = 400074;
	public static final int ERROR_400075 = 400075;
	
	public static final int ERROR_400076 = 400076;
	public static final int ERROR_400077 = 400077;
	public static final int ERROR_400078 = 400078;
	public static final int ERROR_400079 = 400079;
	
	public static final int ERROR_400080 = 400080;
	public static final int ERROR_400081 = 400081;
	public static final int ERROR_400082 = 400082;
	
	public static final int ERROR_100008 = 100008;
	public static final int ERROR_500048 = 500048;
	public static final int ERROR_500049 = 500049;
	
	public static final int ERROR_500050 = 500050;
	public static final int ERROR_500051 = 500051;
	public static final int ERROR_500052 = 500052;
	public static final int ERROR_500053 = 500053;
	public static final int ERROR_500054 = 500054;
	public static final int ERROR_500055 = 500055;
	public static final int ERROR_500056 = 500056;
	public static final int ERROR_500057 = 500057;
	public static final int ERROR_500058 = 500058;
	public static final int ERROR_500059 = 500059;
	
	public static final int ERROR_500064 = 500064;
	public static final int ERROR_500065 = 500065;
	public static final int ERROR_500066 = 500066;
	public static final int ERROR_500067 = 500067;
	public static final int ERROR_500068 = 500068;
	public static final int ERROR_500069 = 500069;
	public static final int ERROR_500070 = 500070;
	public static final int ERROR_500071 = 500071;
	public static final int ERROR_500072 = 500072;
	public static final int ERROR_500073 = 500073;
	public static final int ERROR_500074 = 500074;
	public static final int ERROR_500075 = 500075;
	
	public static final int ERROR_500083 = 500083;
	public static final int ERROR_500084 = 500084;
	
	public static final int ERROR_500008 = 500008;
	
	public static final int ERROR_500010 = 500010;
	
	
	public static final int ERROR_500011 = 500011;
	public static final int ERROR_500012 = 500012;
	public static final int ERROR_500013 = 500013;
	
	public static final int ERROR_500023 = 500023;
	public static final int ERROR_500024 = 500024;
	
	public static final int ERROR_500025 = 500025;
	public static final int ERROR_500026 = 500026;
	public static final int ERROR_500027 = 500027;
	public static final int ERROR_500028 = 500028;
	
	public static final int ERROR_500029 = 500029;
	public static final int ERROR_500030 = 500030;
	public static final int ERROR_500031 = 500031;
	public static final int ERROR_500032 = 500032;
	
	public static final int ERROR_500033 = 500033;
	public static final int ERROR_500034 = 500034;
	public static final int ERROR_500035 = 500035;
	public static final int ERROR_500036 = 500036;
	
	public static final int ERROR_500037 = 500037;
	public static final int ERROR_500038 = 500038;
	public static final int ERROR_500039 = 500039;
	public static final int ERROR_500040 = 500040;
	public static final int ERROR_500041 = 500041;
	public static final int ERROR_500044 = 500044;
	public static final int ERROR_500047 = 500047;
	
	public static final int ERROR_100009 = 100009;
	
	public static final int ERROR_600036 = 600036;
	public static final int ERROR_600037 = 600037;
	public static final int ERROR_600038 = 600038;
	
	public static final int ERROR_600039 = 600039;
	public static final int ERROR_600040 = 600040;
	public static final int ERROR_600041 = 600041;
	
	public static final int ERROR_600042 = 600042;
	public static final int ERROR_600043 = 600043;
	
	public static final int ERROR_600044 = 600044;
	
	public static final int ERROR_600045 = 600045;
	public static final int ERROR_600046 = 600046;
	public static final int ERROR_600047 = 600047;
	public static final int ERROR_600048 = 600048;
	public static final int ERROR_600049 = 600049;
	public static final int ERROR_600050 = 600050;
	
	public static final int ERROR_600051 = 600051;
	public static final int ERROR_600052 = 600052;
	
	public static final int ERROR_600053 = 600053;
	public static final int ERROR_600055 = 600055;
	public static final int ERROR_600056 = 600056;
	/**
	 * ERROR_600057 and the constant declared after it have the same value, 600057. As SparseArray
	 * keys they are the same key, so a message stored under either one replaces the message stored
	 * under the other.
	 */
	public static final int ERROR_600057 = 600057;
	// Second constant with the same value as ERROR_600057
	public static final int ERROR_600057_ALT = 600057;
	/**
	 * Declared after 600057 although its value is lower. Declaration order does not change any
	 * value or lookup.
	 */
	public static final int ERROR_600054 = 600054;
	
	public static final int ERROR_600060 = 600060;
	
	public static final int ERROR_600069 = 600069;
	public static final int ERROR_600070 = 600070;
	
	public static final int ERROR_500085 = 500085;
	public static final int ERROR_500086 = 500086;
	public static final int ERROR_500087 = 500087;
	
	public static final int ERROR_600000 = 600000;
	
	public static final int ERROR_600001 = 600001;
	public static final int ERROR_600002 = 600002;
	public static final int ERROR_600003 = 600003;
	public static final int ERROR_600004 = 600004;
	
	public static final int ERROR_600005 = 600005;
	public static final int ERROR_600006 = 600006;
	public static final int ERROR_600007 = 600007;
	public static final int ERROR_600008 = 600008;
	
	public static final int ERROR_600009 = 600009;
	public static final int ERROR_600010 = 600010;
	public static final int ERROR_600011 = 600011;
	
	public static final int ERROR_600012 = 600012;
	public static final int ERROR_600013 = 600013;
	public static final int ERROR_600014 = 600014;
	
	public static final int ERROR_600016 = 600016;
	public static final int ERROR_600017 = 600017;
	
	public static final int ERROR_600030 = 600030;
	
	public static final int ERROR_600031 = 600031;
	public static final int ERROR_600032 = 600032;
	
	public static final int ERROR_600033 = 600033;
	public static final int ERROR_600034 = 600034;
	
	public static final int ERROR_600035 = 600035;
	
	public static final int ERROR_100010 = 100010;
	
	public static final int ERROR_600100 = 600100;
	public static final int ERROR_600101 = 600101;
	public static final int ERROR_600102 = 600102;
	public static final int ERROR_600103 = 600103;
	
	public static final int ERROR_600104 = 600104;
	public static final int ERROR_600105 = 600105;
	public static final int ERROR_600106 = 600106;
	public static final int ERROR_600107 = 600107;
	
	public static final int ERROR_600108 = 600108;
	public static final int ERROR_600109 = 600109;
	public static final int ERROR_600110 = 600110;
	public static final int ERROR_600111 = 600111;
	public static final int ERROR_600112 = 600112;
	public static final int ERROR_600113 = 600113;
	
	public static final int ERROR_600116 = 600116;
	
	public static final int ERROR_600119 = 600119;
	public static final int ERROR_600120 = 600120;
	public static final int ERROR_600121 = 600121;
	public static final int ERROR_600122 = 600122;
	
	public static final int ERROR_600124 = 600124;
	public static final int ERROR_600125 = 600125;
	public static final int ERROR_600126 = 600126;
	public static final int ERROR_600127 = 600127;
	
	public static final int ERROR_600128 = 600128;
	public static final int ERROR_600129 = 600129;
	
	public static final int ERROR_600132 = 600132;
	
	
	public static final int ERROR_600071 = 600071;
	public static final int ERROR_600072 = 600072;
	public static final int ERROR_600073 = 600073;
	public static final int ERROR_600074 = 600074;
	
	public static final int ERROR_600075 = 600075;
	public static final int ERROR_600076 = 600076;
	public static final int ERROR_600077 = 600077;
	public static final int ERROR_600078 = 600078;
	
	public static final int ERROR_600079 = 600079;
	public static final int ERROR_600080 = 600080;
	public static final int ERROR_600081 = 600081;
	public static final int ERROR_600082 = 600082;
	
	public static final int ERROR_600083 = 600083;
	public static final int ERROR_600084 = 600084;
	public static final int ERROR_600088 = 600088;
	
	public static final int ERROR_600085 = 600085;
	public static final int ERROR_600086 = 600086;
	
	
	public static final int ERROR_600090 = 600090;
	
	public static final int ERROR_600091 = 600091;
	
	public static final int ERROR_600093 = 600093;
	
	public static final int ERROR_600094 = 600094;
	public static final int ERROR_600095 = 600095;
	public static final int ERROR_600096 = 600096;
	public static final int ERROR_600097 = 600097;
	public static final int ERROR_600098 = 600098;
	public static final int ERROR_600099 = 600099;
	
	public static final int ERROR_100011 = 100011;
	
	
	public static final int ERROR_600165 = 600165;
	public static final int ERROR_600166 = 600166;
	public static final int ERROR_600167 = 600167;
	public static final int ERROR_600168 = 600168;
	public static final int ERROR_600169 = 600169;
	public static final int ERROR_600170 = 600170;
	public static final int ERROR_600171 = 600171;
	public static final int ERROR_600172 = 600172;
	public static final int ERROR_600173 = 600173;
	/**
	 * From here on the values use the 680 prefix even though they sit among the 600xxx codes. Each
	 * value still equals the digits in its name, for example 680176 for ERROR_680176.
	 */
	public static final int ERROR_680176 = 680176;
	public static final int ERROR_680177 = 680177;
	public static final int ERROR_680178 = 680178;
	public static final int ERROR_680179 = 680179;
	public static final int ERROR_680180 = 680180;
	public static final int ERROR_680181 = 680181;
	public static final int ERROR_680182 = 680182;
	public static final int ERROR_680183 = 680183;
	public static final int ERROR_680184 = 680184;
	public static final int ERROR_680185 = 680185;
	public static final int ERROR_680186 = 680186;
	public static final int ERROR_680187 = 680187;
	public static final int ERROR_680188 = 680188;
	public static final int ERROR_680189 = 680189;
	public static final int ERROR_680190 = 680190;
	public static final int ERROR_680191 = 680191;
	public static final int ERROR_680192 = 680192;
	
	public static final int ERROR_600133 = 600133;
	public static final int ERROR_600134 = 600134;
	public static final int ERROR_600135 = 600135;
	public static final int ERROR_600136 = 600136;
	public static final int ERROR_600137 = 600137;
	
	public static final int ERROR_600144 = 600144;
	public static final int ERROR_600145 = 600145;
	public static final int ERROR_600146 = 600146;
	public static final int ERROR_600147 = 600147;
	public static final int ERROR_600148 = 600148;
	public static final int ERROR_600149 = 600149;
	public static final int ERROR_600150 = 600150;
	public static final int ERROR_600151 = 600151;
	public static final int ERROR_600152 = 600152;
	public static final int ERROR_600153 = 600153;
	
	
	/**
	 * The next group is declared in descending order, from 600158 down to 600154. A SparseArray
	 * sorts keys on insert, so this order has no effect on lookups.
	 */
	public static final int ERROR_600158 = 600158;
	
	public static final int ERROR_600157 = 600157;
	public static final int ERROR_600156 = 600156;
	public static final int ERROR_600155 = 600155;
	public static final int ERROR_600154 = 600154;
	
	public static final int ERROR_600159 = 600159;
	public static final int ERROR_600160 = 600160;
	public static final int ERROR_600161 = 600161;
	public static final int ERROR_600162 = 600162;
	public static final int ERROR_600163 = 600163;
	public static final int ERROR_600164 = 600164;
	
	/**
	 * This group fills the low range from 100013 to 100027, which sits between 100011 above and
	 * 100028 at the top of the class. No value in this class is declared twice except 600057.
	 */
	public static final int ERROR_100013 = 100013;
	public static final int ERROR_100014 = 100014;
	public static final int ERROR_100015 = 100015;
	public static final int ERROR_100016 = 100016;
	public static final int ERROR_100017 = 100017;
	public static final int ERROR_100018 = 100018;
	public static final int ERROR_100019 = 100019;
	public static final int ERROR_100020 = 100020;
	public static final int ERROR_100021 = 100021;
	public static final int ERROR_100022 = 100022;
	public static final int ERROR_100023 = 100023;
	public static final int ERROR_100024 = 100024;
	public static final int ERROR_100025 = 100025;
	public static final int ERROR_100026 = 100026;
	public static final int ERROR_100027 = 100027;
	
	public static final int ERROR_680193 = 680193;
	public static final int ERROR_680194 = 680194;
	public static final int ERROR_680195 = 680195;
	
	public static final int ERROR_680231 = 680231;
	public static final int ERROR_680236 = 680236;
	public static final int ERROR_680237 = 680237;
	
	public static final int ERROR_680240 = 680240;
	public static final int ERROR_680241 = 680241;
	public static final int ERROR_680242 = 680242;
	public static final int ERROR_680243 = 680243;
	
	public static final int ERROR_680244 = 680244;
	public static final int ERROR_680245 = 680245;
	public static final int ERROR_680246 = 680246;
	public static final int ERROR_680247 = 680247;
	
	public static final int ERROR_680255 = 680255;
	
	public static final int ERROR_680391 = 680391;
	
	/**
	 * The highest value in the class. It is still far below Integer.MAX_VALUE, so these codes
	 * cannot overflow an int key.
	 */
	public static final int ERROR_680404 = 680404;
	
}
