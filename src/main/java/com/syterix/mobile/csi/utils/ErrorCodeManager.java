/*
 * Turns numeric result codes into prompt texts, and texts saved in a private SharedPreferences
 * file win over a built-in table held in a SparseArray. One lazily created instance holds the
 * table, the file handle and one editor. init opens the file and fills the table; saveVersion,
 * getVersion and saveMessages open the file through AppConfig's context when init has not run. The
 * three lookup methods run the same steps: read the saved text for the code's decimal string, else
 * use the built-in table (refilled first if null or empty), else return null. The many int
 * constants only name code numbers; the table itself is written with literal numbers.
 */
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
	 * Holds the one shared instance. It is assigned only inside getInstance and never set back to
	 * null in this class, so the table, file handle and editor it owns stay shared by every caller
	 * that goes through getInstance.
	 */
	private static ErrorCodeManager instance = null;
	/**
	 * Maps an error code to its prompt text. It stays null until init or the first lookup that needs
	 * the built-in table fills it. Later init calls keep
	 * this same object, so references already taken from this public field stay live. SparseArray
	 * keeps its keys sorted and finds them by binary search, so a large key such as 680404 takes
	 * one slot, not an array of 680405 entries.
	 */
	public SparseArray<String> messages;
	/**
	 * Points at the private "ErrorCodeFile" store. init sets it, and saveVersion, getVersion and
	 * saveMessages also open it if init has not run yet. While it is set, lookups read saved
	 * texts before the built-in ones.
	 */
	private SharedPreferences preferences;
	/**
	 * Set by init or by the first saveVersion or saveMessages, then reused for every later save.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Gives every caller the same object, creating it on the first call. A fresh instance has no
	 * table, no file handle and no editor. Lookups build the table on demand, but saved texts are
	 * read only after init, saveVersion, getVersion or saveMessages has opened the file.
	 */
	public static ErrorCodeManager getInstance() {
		// The null test is what limits creation to one object. If a second object were created,
		// texts loaded and a store opened through init on the first would not be seen through this
		// accessor.
		if (instance == null) {
			instance = new ErrorCodeManager();
		}
		return instance;
	}
	/**
	 * Gets the instance ready for lookups by preparing the table, opening the store and loading
	 * the built-in texts. It may be called more than once: each call empties the same table and
	 * loads it again, so entries that other code placed into the public messages field are dropped
	 * and replaced by the built-in set.
	 */
	public void init(Context context) {
		// loadDefaultMessages appends straight into this field, so the table must exist before the
		// load step at the end of this method. On the first call that means creating it here.
		if (messages == null) {
			messages = new SparseArray<String>();
		} else {
			// Starting from an empty table lets the reload take SparseArray's fast path of adding
			// past the last key, up to the first out-of-order key in the built-in list. Without
			// the clear, every built-in key would be no larger than the last stored one (680404),
			// so each append would fall back to put and replace the old value in place.
			messages.clear();
		}
		// The name ErrorCodeFile is repeated in saveVersion, getVersion and saveMessages, so all
		// four read and write one store. If the name is changed, it must be changed in every
		// place. MODE_PRIVATE keeps the file readable only by this app.
		preferences = context.getSharedPreferences("ErrorCodeFile", Context.MODE_PRIVATE);
		// One editor is kept for the life of the instance and reused by saveVersion and
		// saveMessages. Each of those commits right after its own puts, so edits from one call are
		// not left waiting for the next.
		editor = preferences.edit();
		// The built-in texts are loaded after the store is opened. The order does not matter for
		// lookups, because saved texts are read from the store on each lookup rather than copied
		// into this table.
		loadDefaultMessages();
	} 
	/**
	 * Stores the given number under the int key "ver" in the same file that holds saved texts. It
	 * may run before init: it then opens the file through the Context returned by
	 * AppConfig.getContext(). That Context must be non-null at that moment, or the call to
	 * getSharedPreferences throws NullPointerException.
	 */
	public void saveVersion(int version) {
		
		// The handle may already exist from init, getVersion or saveMessages. Only when none of
		// them has run is the file opened here. A later init call still replaces the handle, but
		// with a handle to the same file, so nothing stored is lost.
		if (preferences == null) {
			preferences = AppConfig.getContext().getSharedPreferences("ErrorCodeFile", Context.MODE_PRIVATE);
		}
		
		// The editor is checked apart from the handle because getVersion sets the handle without
		// creating an editor. After a start that only called getVersion, this branch is where the
		// editor first appears.
		if (editor == null) {
			editor = preferences.edit();
		}
		// The key "ver" cannot clash with a saved text. saveMessages and the lookups use the
		// decimal string of an int code as the key, which holds only digits and at most a leading
		// minus sign.
		editor.putInt("ver", version);
		// commit writes to disk before returning and reports success as a boolean. The result is
		// ignored here, so if the write fails, getVersion keeps returning the earlier number, or
		// its default of 1, and the caller gets no sign of the failure.
		editor.commit();
	} 
	
	/**
	 * Reads back the number stored by saveVersion. When nothing has ever been saved under "ver",
	 * it returns 1. Example: on a fresh install getVersion() gives 1. After saveVersion(3) it
	 * gives 3, in later runs as well, because the value lives in the file rather than in this
	 * object.
	 */
	public int getVersion() {
		// Like saveVersion, this can run before init through AppConfig's Context. Once it sets the
		// handle, the three lookup methods begin reading saved texts too, because they test only
		// this field.
		if (preferences == null) {
			preferences = AppConfig.getContext().getSharedPreferences("ErrorCodeFile", Context.MODE_PRIVATE);
		}
		// getInt would throw ClassCastException if "ver" held a non-int value. In this class only
		// saveVersion writes that key, and it writes it with putInt.
		return preferences.getInt("ver", 1);
	}
	
	
	
	/**
	 * Public int constants that name codes by number; each value equals the digits in its name.
	 * They are compile-time constants, so Java copies their values into the classes that use them,
	 * and a changed value reaches those classes only when they are recompiled. loadDefaultMessages
	 * uses literal numbers, not these names, so editing a constant never changes which text a code
	 * receives.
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
	/**
	 * The numbers in this block are not contiguous; 100045 to 100047, for example, have no
	 * constant. A code in such a gap also has no built-in text, so a lookup for it returns a saved
	 * text if one exists and otherwise null.
	 */
	public static final int ERROR_100048 = 100048;
	public static final int ERROR_100050 = 100050;
	public static final int ERROR_100051 = 100051;
	public static final int ERROR_100052 = 100052;
	public static final int ERROR_100056 = 100056;
	public static final int ERROR_100057 = 100057;
	public static final int ERROR_100058 = 100058;
	public static final int ERROR_100059 = 100059;
	/**
	 * In the table, 100028 to 100061 hold account-opening checks: age limits on ID cards, numbers
	 * or licence codes already registered, validity dates, missing scans or uploads, a bank card
	 * number check, a repeat-submission warning, a pending-review notice and an image format rule.
	 */
	public static final int ERROR_100061 = 100061;
	
	
	/**
	 * Declaration order here is not numeric: 100001 sits before 100100, while 100002 to 100011 are
	 * spread much further down. Order among constant declarations has no effect, since each
	 * constant is used only by its value.
	 */
	public static final int ERROR_100001 = 100001;
	/**
	 * In the table, 100100 to 100107 cover starting a buy order: a quantity above zero, an unknown
	 * product code, the user's real-name review state blocking trade, a wrong or missing product
	 * code, and a request to enter a buy price.
	 */
	public static final int ERROR_100100 = 100100;
	public static final int ERROR_100101 = 100101;
	public static final int ERROR_100102 = 100102;
	public static final int ERROR_100103 = 100103;
	public static final int ERROR_100104 = 100104;
	public static final int ERROR_100105 = 100105;
	public static final int ERROR_100106 = 100106;
	public static final int ERROR_100107 = 100107;
	
	/**
	 * 100109 to 100112 check the buy price against upper and lower limits and ask for a quantity
	 * that is present and valid.
	 */
	public static final int ERROR_100109 = 100109;
	public static final int ERROR_100110 = 100110;
	public static final int ERROR_100111 = 100111;
	public static final int ERROR_100112 = 100112;
	
	/**
	 * 100114 to 100119 cover the order total against available funds, a confirmation question and
	 * a submission notice. 100118 and 100119 each carry one %s slot, for a sales quantity and a
	 * minimum price step.
	 */
	public static final int ERROR_100114 = 100114;
	public static final int ERROR_100115 = 100115;
	public static final int ERROR_100116 = 100116;
	public static final int ERROR_100117 = 100117;
	public static final int ERROR_100118 = 100118;
	public static final int ERROR_100119 = 100119;
	
	/**
	 * 100122 to 100125 require the buy price to be below the best ask and require non-zero price
	 * and quantity. 100124 has neither a constant nor a text.
	 */
	public static final int ERROR_100122 = 100122;
	public static final int ERROR_100123 = 100123;
	public static final int ERROR_100125 = 100125;
	
	public static final int ERROR_100132 = 100132;
	
	/**
	 * 100144 carries one %s slot and 100145 carries two. If a caller fills them with
	 * String.format, it must pass at least as many arguments as there are slots; too few arguments
	 * throws MissingFormatArgumentException.
	 */
	public static final int ERROR_100143 = 100143;
	public static final int ERROR_100144 = 100144;
	public static final int ERROR_100145 = 100145;
	public static final int ERROR_100156 = 100156;
	
	
	/**
	 * 100062 to 100068 are upload results: front and back images uploaded, the legal
	 * representative's ID sides uploaded, a generic upload success, a missing attachment, and an
	 * image size limit of 2M.
	 */
	public static final int ERROR_100062 = 100062;
	public static final int ERROR_100063 = 100063;
	public static final int ERROR_100064 = 100064;
	public static final int ERROR_100065 = 100065;
	public static final int ERROR_100066 = 100066;
	public static final int ERROR_100067 = 100067;
	public static final int ERROR_100068 = 100068;
	
	
	
	/**
	 * 100077 to 100079 report a cancelled order, a failed cancellation and that there are no
	 * records to export.
	 */
	public static final int ERROR_100077 = 100077;
	public static final int ERROR_100078 = 100078;
	public static final int ERROR_100079 = 100079;
	
	public static final int ERROR_100080 = 100080;
	public static final int ERROR_100084 = 100084;
	public static final int ERROR_100085 = 100085;
	
	/**
	 * 100086 to 100092 report the success or failure of sale applications, custody, re-application
	 * and withdrawal. 100093 has one %s slot and 100094 has two, so both texts need arguments
	 * before they are shown.
	 */
	public static final int ERROR_100086 = 100086;
	public static final int ERROR_100087 = 100087;
	public static final int ERROR_100088 = 100088;
	public static final int ERROR_100089 = 100089;
	public static final int ERROR_100090 = 100090;
	public static final int ERROR_100091 = 100091;
	public static final int ERROR_100092 = 100092;
	public static final int ERROR_100093 = 100093;
	public static final int ERROR_100094 = 100094;
	
	/**
	 * 100096 to 100099 deal with too little money in the account, a missing product code
	 * selection, and a code that does not exist or has zero buyable quantity.
	 */
	public static final int ERROR_100096 = 100096;
	public static final int ERROR_100097 = 100097;
	public static final int ERROR_100098 = 100098;
	public static final int ERROR_100099 = 100099;
	
	/**
	 * 100002 also has a second name, INVALID_PHONE, further down; both names give the same number
	 * and reach the same text.
	 */
	public static final int ERROR_100002 = 100002;
	
	
	/**
	 * 100222's text asks for confirmation to re-apply as an issuer, following the 100205 to 100211
	 * issuer texts even though it is declared apart from them.
	 */
	public static final int ERROR_100222 = 100222;
	
	/**
	 * 100224 to 100229 cover changing the safety mailbox: entering a new address, format checks,
	 * an address already bound to another user, and success notices. 100227 has no constant or
	 * text.
	 */
	public static final int ERROR_100224 = 100224;
	public static final int ERROR_100225 = 100225;
	public static final int ERROR_100226 = 100226;
	public static final int ERROR_100228 = 100228;
	public static final int ERROR_100229 = 100229;
	
	/**
	 * 100231 to 100234 report a wrong login password and the results of changing or setting a
	 * password. 100232 also tells the user to log in again.
	 */
	public static final int ERROR_100231 = 100231;
	public static final int ERROR_100232 = 100232;
	public static final int ERROR_100233 = 100233;
	public static final int ERROR_100234 = 100234;
	
	/**
	 * 100240 to 100250 validate the old and new passwords for presence, a minimum length of 6, no
	 * spaces or Chinese characters, and a 6-digit numeric form, and check that the two entries
	 * match.
	 */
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
	
	/**
	 * 100261 and 100263 to 100268 cover a new phone number and the bound mailbox: empty input,
	 * duplicates, a rebind that needs a fresh login, and unknown addresses.
	 */
	public static final int ERROR_100261 = 100261;
	
	
	public static final int ERROR_100263 = 100263;
	public static final int ERROR_100264 = 100264;
	public static final int ERROR_100266 = 100266;
	public static final int ERROR_100267 = 100267;
	public static final int ERROR_100268 = 100268;
	
	
	/**
	 * 100158 to 100163 check the quantity and total of a sell order. In the table their texts sit
	 * among the 1001xx entries, while the matching empty-price text for sell orders is keyed
	 * 600126.
	 */
	public static final int ERROR_100158 = 100158;
	public static final int ERROR_100159 = 100159;
	public static final int ERROR_100160 = 100160;
	public static final int ERROR_100163 = 100163;
	
	public static final int ERROR_100164 = 100164;
	public static final int ERROR_100165 = 100165;
	public static final int ERROR_100167 = 100167;
	public static final int ERROR_100168 = 100168;
	
	/**
	 * 100174 to 100176 reject a zero sell quantity or one above the remaining holding, and ask for
	 * confirmation before the sell order is sent.
	 */
	public static final int ERROR_100174 = 100174;
	public static final int ERROR_100175 = 100175;
	public static final int ERROR_100176 = 100176;
	
	
	/**
	 * 100197 to 100204 are the texts for applying to become a broker member: review-state blocks,
	 * the agreement, submission results and confirmations. 100205 to 100211 repeat the same
	 * pattern for applying as an issuer.
	 */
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
	 * 130013 to 130041 validate an organisation's account details: contact person, legal
	 * representative, bank licence, business term, credit code, tax registration, organisation
	 * code and licence dates, and the full and short names. 130014, 130015 and 130039 have no
	 * constant or text.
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
	
	/**
	 * 100275 to 100999 mix an unregistered phone number, a new mailbox, a wrong ID number, two
	 * approval notices, a generic system error and two "cannot be empty" texts.
	 */
	public static final int ERROR_100275 = 100275;
	public static final int ERROR_100279 = 100279;
	public static final int ERROR_100281 = 100281;
	public static final int ERROR_100284 = 100284;
	public static final int ERROR_100285 = 100285;
	public static final int ERROR_100315 = 100315;
	public static final int ERROR_100316 = 100316;
	public static final int ERROR_100999 = 100999;
	
	/**
	 * 120004 to 120031 cover the fund password (present, no spaces, 6 digits), an ID validity
	 * order check, missing ID photos, and an upper age limit of 65 for opening an account.
	 */
	public static final int ERROR_120004 = 120004;
	public static final int ERROR_120005 = 120005;
	public static final int ERROR_120007 = 120007;
	public static final int ERROR_120008 = 120008;
	public static final int ERROR_120009 = 120009;
	public static final int ERROR_120010 = 120010;
	public static final int ERROR_120028 = 120028;
	public static final int ERROR_120031 = 120031;
	
	/**
	 * 130001 to 130012 require 6-digit new trade and fund passwords and non-empty member name, end
	 * date, licence number, phone, address and ID number. 130007 requires the bound card and the
	 * account to use the same ID number.
	 */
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
	
	/**
	 * 130068 to 130092 are mostly flash-sale checks (quantity bounds, multiples of the minimum,
	 * total price against funds) plus download progress and results, ID validity, phone checks and
	 * a non-negative order price.
	 */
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
	
	public static final int ERROR_200000 = 200000;
	
	/**
	 * 130042 to 130066 cover asset state, favourites, order submission results, sharing results
	 * and account review prompts. 130065 and 130066 map to the same text, so two codes give one
	 * message.
	 */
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
	
	/**
	 * 200027 to 200031 limit flash-sale quantities, ask the user to log in and report an asset
	 * frozen for flash sales.
	 */
	public static final int ERROR_200027 = 200027;
	public static final int ERROR_200028 = 200028;
	public static final int ERROR_200029 = 200029;
	public static final int ERROR_200030 = 200030;
	
	public static final int ERROR_200031 = 200031;
	
	
	/**
	 * 300100 to 300117 cover card binding (ID type, number, card entry and confirmation,
	 * agreement), market-open state, and recharge and withdrawal amounts. 300104 and 300106 have
	 * neither a constant nor a text.
	 */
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
	
	/**
	 * 400000 to 400004 report storage availability, card-binding progress and results, and a save
	 * failure tied to the storage permission.
	 */
	public static final int ERROR_400000 = 400000;
	public static final int ERROR_400001 = 400001;
	public static final int ERROR_400002 = 400002;
	public static final int ERROR_400003 = 400003;
	public static final int ERROR_400004 = 400004;
	
	
	/**
	 * 200000 to 200026 describe market state (closed, pre-open, midday break, suspended), order
	 * rejections, flash-sale timing and limits, and account steps. In the table, 200015 and 200026
	 * use ? as slot marks instead of %s.
	 */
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
	
	/**
	 * 400031 to 400056 are short prompts and progress texts for permissions, missing apps, date
	 * choices, message selection, uploads, loading and network state. Some, such as 400052, end in
	 * a colon so that detail text can follow.
	 */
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
	
	/**
	 * 400005 to 400030 continue the short client prompts: transfer limits, progress, success
	 * notices, network errors, copy results and logout. 400017 and 400018 end in a colon for
	 * appended detail.
	 */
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
	
	/**
	 * 400027 is the one text in this range with a %s slot, for a per-transaction limit.
	 */
	public static final int ERROR_400027 = 400027; 
	
	public static final int ERROR_400028 = 400028;
	public static final int ERROR_400029 = 400029;
	
	public static final int ERROR_400030 = 400030;
	
	public static final int ERROR_100007 = 100007;
	
	public static final int ERROR_400083 = 400083;
	public static final int ERROR_400084 = 400084; 
	
	/**
	 * 420000 to 420019 cover referrer lookup, region choice, order and cancellation results, name
	 * length rules, real-name prerequisites for changing phone or mailbox, and zero-quantity
	 * notices.
	 */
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
	
	/**
	 * 500003 to 500006 report the state of real-name review and forbid consecutive or repeated
	 * digits in the fund password.
	 */
	public static final int ERROR_500003 = 500003;
	public static final int ERROR_500004 = 500004;
	
	public static final int ERROR_500005 = 500005;
	public static final int ERROR_500006 = 500006;
	
	/**
	 * 400057 to 400082 cover fund-password input, sent verification codes, message marking, bank
	 * card data, user loading, empty records, progress texts for login, verification, cancelling,
	 * transfers and ID photo uploads, and quantity limits.
	 */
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
	
	/**
	 * 500048 to 500059 report missing prerequisites (real-name review, fund password, bound card),
	 * an expired ID, a product already added, and a rule against spaces in passwords.
	 */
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
	
	/**
	 * 500064 to 500075 include short market-status labels (temporary halt, suspension, emergency
	 * halt, trading) besides referral and exchange-card texts, so the same table also supplies
	 * plain labels.
	 */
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
	
	/**
	 * 500023 to 500028 ask the user to complete the missing security steps (fund password, card
	 * binding, real-name review) before a transfer.
	 */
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
	
	/**
	 * 600036 to 600052 belong to agreed transfers between members: buyer fields, price and
	 * quantity checks, results, a self-transfer ban and account-state notices.
	 */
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
	 * Declaring two names for one value means a switch cannot list both as case labels, because
	 * Java rejects duplicate case constants.
	 */
	public static final int ERROR_600057 = 600057;
	// Second constant with the same value as ERROR_600057
	public static final int ERROR_600057_ALT = 600057;
	/**
	 * 600054 is declared after 600057 and appended after 600053. Either way, SparseArray stores it
	 * in key order.
	 */
	public static final int ERROR_600054 = 600054;
	
	public static final int ERROR_600060 = 600060;
	
	/**
	 * 600069 and 600070 are multi-line notices with embedded \n breaks. The text is returned with
	 * those breaks intact, so any display of it has to allow several lines.
	 */
	public static final int ERROR_600069 = 600069;
	public static final int ERROR_600070 = 600070;
	
	public static final int ERROR_500085 = 500085;
	public static final int ERROR_500086 = 500086;
	public static final int ERROR_500087 = 500087;
	
	/**
	 * 600000 to 600017 cover placing orders, with #name markers such as #maxTradeNum, #today,
	 * #minPrice, #type, #num and #maxHoldNum inside the texts. This class never replaces them.
	 */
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
	
	/**
	 * 600100 to 600132 cover ID photo recognition, agent and legal-person checks, fee notices with
	 * #name# markers, cache texts with a {#space#} marker, an order-book hint and a remittance
	 * prompt.
	 */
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
	
	
	/**
	 * 600071 to 600086 include multi-line trading and transfer notices, formula texts for profit
	 * and average price, a gender check against the ID number, and opening-hours texts.
	 */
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
	/**
	 * 600088 is declared between 600084 and 600085. Its table entry is appended after 600086 and
	 * still lands in key order.
	 */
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
	
	/**
	 * 100011 ends the run of single 1000xx constants spread through this list; 100012 has no
	 * constant and no text.
	 */
	public static final int ERROR_100011 = 100011;
	
	
	/**
	 * This block mixes 600165 to 600173 with 680176 to 680192. Their texts cover withdrawal
	 * quantities, custody-box binding and the 680xxx agreed-transfer and thaw-date notices.
	 */
	public static final int ERROR_600165 = 600165;
	public static final int ERROR_600166 = 600166;
	public static final int ERROR_600167 = 600167;
	public static final int ERROR_600168 = 600168;
	public static final int ERROR_600169 = 600169;
	public static final int ERROR_600170 = 600170;
	public static final int ERROR_600171 = 600171;
	public static final int ERROR_600172 = 600172;
	public static final int ERROR_600173 = 600173;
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
	 * 600158 comes before 600157 to 600154 in descending order, here and in the table. Declaration
	 * order does not matter; the table order is handled by append's fallback to put.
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
	 * 100013 to 100027 cover SMS delivery, login password rules, confirmation, notice acceptance,
	 * image verification codes, required fields, email format, the emergency phone and ID photo
	 * uploads.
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
	
	/**
	 * 680231 to 680237 cover custody on the day an asset arrives and products where exchange or
	 * custody is paused. 680232 to 680235 have no constant or text.
	 */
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
	 * 680404 is the largest code in this class and the last entry in the built-in table.
	 */
	public static final int ERROR_680404 = 680404;

    /**
     * These names repeat five codes declared above, and each equals the ERROR_ constant with the
     * same number (LOGIN_PHONE_EMPTY and ERROR_100001 are both 100001). Either name reaches the
     * same text, but the two cannot both be case labels in one switch.
     */
    public static final int LOGIN_PHONE_EMPTY = 100001;
    public static final int INVALID_PHONE = 100002;
    public static final int PASSWORD_EMPTY = 100003;
    public static final int INVALID_VERIFY_CODE = 100004;
    public static final int LOGIN_PASSWORD_EMPTY = 100014;

    /**
     * Fills the table with built-in texts and expects messages to be non-null, which init and the
     * lookups make sure of before calling it. It writes only to the table, never to the store, so
     * saved texts keep precedence. Adding a code means adding a line here; its position affects
     * only speed, not the result.
     */
    private void loadDefaultMessages() {
        // append is SparseArray's bulk-load call. If the key is larger than the last stored key,
        // it is added at the end with no search. Otherwise it falls back to put, which
        // binary-searches and then inserts, or replaces the value of an equal key. Keys in
        // ascending order therefore load in one pass.
        messages.append(100001, "登录手机号码不能为空!");
        messages.append(100002, "请输入正确的手机号码!");
        messages.append(100003, "密码不能为空!");
        messages.append(100004, "请输入正确的验证码!");
        messages.append(100005, "您已输错5次，请点击忘记密码找回!");
        messages.append(100006, "手机号未注册，请先注册！");
        messages.append(100007, "用户名或者密码不正确!");
        messages.append(100008, "手机号码不能为空");
        messages.append(100009, "手机号码输入有误!");
        messages.append(100010, "该手机号码已注册请重新输入!");
        messages.append(100011, "验证码不能为空!");
        messages.append(100013, "短信验证码发送失败,电信运营商网络繁忙，请稍后再试!");
        messages.append(100014, "登录密码不能为空!");
        messages.append(100015, "登录密码长度不能少于6位!");
        messages.append(100016, "登录密码不能输入空格和中文字符！");
        messages.append(100017, "请输入确认登录密码!");
        messages.append(100018, "两次输入的登录密码不一致!");
        messages.append(100019, "请确认阅读数字产权交易告知提示！");
        messages.append(100020, "添加异常!");
        messages.append(100021, "请输入图片验证码！");
        messages.append(100022, "图片验证码错误！");
        messages.append(100023, "必填字段!");
        messages.append(100024, "请输入正确格式的电子邮件!");
        messages.append(100025, "紧急联系电话不能和绑定手机号码一样！");
        messages.append(100026, "请上传所有的证件照！");
        messages.append(100027, "请上传正确的身份证照片!");
        messages.append(100028, "身份证年龄不符合规定，必须大于18岁才能开户!");
        messages.append(100029, "号码已被注册!");
        messages.append(100030, "请输入正确的法定代表人身份证号码!");
        messages.append(100031, "法定代表人身份证年龄不符合规定，必须大于18岁才能开户!");
        messages.append(100032, "该统一社会信用代码已被注册!");
        messages.append(100033, "该营业执照号码已被注册!");
        messages.append(100034, "有效期开始时间必须小于或等于当天日期!");
        messages.append(100035, "有效期开始时间不能为空!");
        messages.append(100036, "有效期截止时间必须大于或等于当天日期!");
        messages.append(100037, "请上传营业执照扫描图片!");
        messages.append(100038, "请上传组织机构扫描图片!");
        messages.append(100039, "请上传税务登记扫描图片!");
        messages.append(100040, "请上传营业执照扫描件!");
        // A %s slot marks where a value goes. The lookups return the text with the slot still in
        // it, so whatever displays the text has to fill the slot or show it as it is.
        messages.append(100041, "请上传%s正面照!");
        messages.append(100042, "请上传机构LOGO图片!");
        messages.append(100043, "请上传法定代表人身份证正面照!");
        messages.append(100044, "请上传法定代表人身份证反面照!");
        messages.append(100048, "请输入正确的银行卡号!");
        messages.append(100050, "请输入正确的法定代表人身份证号码!");
        messages.append(100051, "有效期开始时间必须小于或等于当天日期!");
        messages.append(100052, "有效期开始时间不能为空!");
        messages.append(100056, "请勿重复提交!");
        messages.append(100057, "您的实名制信息正在审核中，预计工作日15分钟内完成！");
        messages.append(100058, "资料提交异常!");
        messages.append(100059, "文件格式不正确,请上传.jpg/png格式文件!");
        messages.append(100061, "不支持该浏览器上传图片！");
        messages.append(100062, "正面上传成功");
        messages.append(100063, "背面上传成功");
        messages.append(100064, "法定代表人身份证正面上传成功");
        messages.append(100065, "法定代表人身份证背面上传成功");
        messages.append(100066, "图片上传成功");
        messages.append(100067, "附件不存在，请重新输入！");
        messages.append(100068, "图片大小不能超过2M!");
        messages.append(100077, "撤销订单成功!");
        messages.append(100078, "撤销委托失败!");
        messages.append(100079, "暂无可导出记录!");
        messages.append(100080, "没有数据");
        messages.append(100084, "请输入有效价格!");
        messages.append(100085, "申请出售成功!");
        messages.append(100086, "申请出售失败!");
        messages.append(100087, "用户保管成功!");
        messages.append(100088, "重新申请出售成功!");
        messages.append(100089, "用户保管失败!");
        messages.append(100090, "用户重新申请出售失败!");
        messages.append(100091, "撤销出售申请成功!");
        messages.append(100092, "撤销出售申请失败!");
        // 100093 has one %s and 100094 two. If filled with String.format, the first argument goes
        // to the first slot and the second to the second, in order.
        messages.append(100093, "共成功委托购买%s份！");
        messages.append(100094, "系统繁忙，购买失败(%s，份数:%s);，请稍后再试！");
        messages.append(100096, "账户资金不足，请充值");
        messages.append(100097, "可用资金不足以支付该笔订单");
        messages.append(100098, "请选择商品代码！");
        messages.append(100099, "商品代码不存在或可买数量为0！");
        messages.append(100100, "请输入大于0的数量！");
        messages.append(100101, "暂无该商品代码！");
        messages.append(100102, "当前用户暂未实名认证，不可进行交易！");
        messages.append(100103, "当前用户资料正在审核中，不可进行交易！");
        messages.append(100104, "当前用户资料审核失败，不可进行交易！");
        messages.append(100105, "当前商品代码错误！");
        messages.append(100106, "产品的商品代码为空或不存在！");
        messages.append(100107, "请输入委托购买价格！");
        messages.append(100109, "委托购买价格不能高于拍卖限价");
        messages.append(100110, "委托购买价格不能低于拍买限价");
        messages.append(100111, "请输入委托购买数量！");
        messages.append(100112, "请输入有效数量！");
        messages.append(100114, "委托购买总价大于当前可用资金！");
        messages.append(100115, "确定执行该资产委托购买请求？");
        messages.append(100116, "您的订单已提交成功，请注意关注订单成交状态！");
        messages.append(100117, "请选择一个要转让的商品！");
        messages.append(100118, "委托购买数量不能超过销售数量(%s);！");
        messages.append(100119, "该产品最小波动价格为%s元！");
        messages.append(100122, "委托购买价格必须低于卖盘1价格！");
        messages.append(100123, "委托购买价格不能为空或零！");
        messages.append(100125, "委托购买数量不能为空或为0！");
        messages.append(100132, "当前产品可买数量为0！");
        messages.append(100143, "交易进行中，请稍候...");
        messages.append(100144, "共成功出售%s份！");
        messages.append(100145, "系统繁忙，委托出售失败(%s，份数:%s);，请稍后再试！");
        messages.append(100156, "请输入委托出售数量！");
        messages.append(100158, "委托出售数量不能小于0！");
        messages.append(100159, "委托出售数量不能大于可卖数量！");
        messages.append(100160, "委托出售总价大于当前可用资金！");
        // 600126 is appended among the 1001xx keys. It is larger than the last key (100160), so it
        // goes at the end. Every later key below 600126 (100163 up to 600125) then takes the put
        // path: a binary search and a shift of 600126 one slot right, until 600127 resumes the
        // fast path.
        messages.append(600126, "委托出售价格不能为空或零！");
        messages.append(100163, "委托出售价格不能高于拍卖限价！");
        messages.append(100164, "委托出售价格不能低于拍买限价！");
        messages.append(100165, "委托出售价格必须高于当前买盘1的价格！");
        messages.append(100167, "当前资产剩余资产数量不足！");
        messages.append(100168, "请输入委托出售价格！");
        messages.append(100174, "委托出售数量不能为0！");
        messages.append(100175, "委托出售数量不能大于当前资产剩余资产数量！");
        messages.append(100176, "确定执行该资产委托出售请求？");
        messages.append(100197, "您需实名认证并通过审核后，才可申请成为经纪会员！");
        messages.append(100198, "您提交的资料正在审核中，请通过审核后，才可申请成为经纪会员！");
        messages.append(100199, "您提交的资料审核失败，需通过审核后，才可申请成为经纪会员！");
        messages.append(100200, "请确定已阅读并同意成为经纪会员协议!");
        messages.append(100201, "经纪会员申请提交成功!");
        messages.append(100202, "经纪会员申请提交异常!");
        messages.append(100203, "确定申请成为经纪会员？");
        messages.append(100204, "确定重新申请成为经纪会员？");
        messages.append(100205, "您需实名认证并通过审核后，才可申请成为发售商！");
        messages.append(100206, "您提交的资料正在审核中，请通过审核后，才可申请成为发售商！");
        messages.append(100207, "您提交的资料审核失败，需通过审核后，才可申请成为发售商！");
        messages.append(100208, "请确定已阅读并同意成为发售商协议!");
        messages.append(100209, "发售商申请提交成功!");
        messages.append(100210, "发售商申请提交异常!");
        messages.append(100211, "确定申请成为发售商？");
        messages.append(100222, "确定重新申请成为发售商？");
        messages.append(100224, "请输入新的安全邮箱!");
        messages.append(100225, "请输入正确的邮箱号码!");
        messages.append(100226, "该邮箱号码已被用户绑定，请输入其它邮箱地址!");
        messages.append(100228, "安全邮箱修改成功!");
        messages.append(100229, "安全邮箱绑定成功!");
        messages.append(100231, "登录密码错误!");
        messages.append(100232, "登录密码修改成功，请重新登录!");
        messages.append(100233, "密码修改成功!");
        messages.append(100234, "密码设置成功!");
        messages.append(100240, "原登录密码不能为空！");
        messages.append(100241, "旧密码不能小于6位数字或字母!");
        messages.append(100242, "旧密码不能输入空格和中文字符！");
        messages.append(100243, "密码只能为6位纯数字!");
        messages.append(100245, "新密码不能为空!");
        messages.append(100246, "新密码不能小于6位数字或字母!");
        messages.append(100247, "新密码不能输入空格和中文字符！");
        messages.append(100249, "密码只能为6位纯数字！");
        messages.append(100250, "两次输入的密码不一致！");
        messages.append(100253, "验证码发送失败!");
        messages.append(100261, "新手机号码不能为空！");
        messages.append(100263, "该手机号码已存在请重新输入!");
        messages.append(100264, "修改绑定手机号码成功，请重新登录");
        messages.append(100266, "邮箱号码不能为空");
        messages.append(100267, "输入的邮箱号码有误!");
        messages.append(100268, "该邮箱号码不存在!");
        messages.append(100275, "该手机号码未注册!");
        messages.append(100279, "请输入新的绑定邮箱!");
        messages.append(100281, "证件号码填写错误!");
        messages.append(100284, "您好！您申请成为发售商的请求已审核通过");
        messages.append(100285, "您申请成为经纪会员的请求已通过，已可发展会员，享受交易分成，详情请登录系统查看！");
        messages.append(100315, "系统异常！");
        messages.append(100316, "参数不能为空!");
        messages.append(100999, "不能为空!");
        messages.append(120004, "资金密码不能为空");
        messages.append(120005, "资金密码不能输入空格和中文字符！");
        messages.append(120007, "资金密码只能是6位数字");
        messages.append(120008, "有效期截止时间必须大于有效期开始时间");
        messages.append(120009, "请上传身份证反面照!");
        messages.append(120010, "请上传身份证正面照!");
        messages.append(120028, "身份证年龄不合法，必须小于65岁才能开户!");
        messages.append(120031, "法定代表人身份证年龄不合法，必须小于65岁才能开户!");
        messages.append(130001, "新交易密码只能为6位纯数字！");
        messages.append(130002, "新资金密码只能为6位纯数字！");
        messages.append(130003, "会员姓名不能为空！");
        messages.append(130004, "有效期结束时间不能为空！");
        messages.append(130005, "营业执照号码不能为空！");
        messages.append(130006, "营业执照号码不正确！");
        messages.append(130007, "绑卡与开户证件号码必须一致！");
        messages.append(130008, "联系电话不能为空！");
        messages.append(130011, "联系地址不能为空！");
        messages.append(130012, "证件号码不能为空！");
        messages.append(130013, "联系人姓名不能为空！");
        messages.append(130016, "联系人证件号码不能为空！");
        messages.append(130017, "请输入正确的联系人身份证号码！");
        messages.append(130018, "联系人身份证不能和法定代表人身份证号码一致！");
        messages.append(130019, "请上传联系人证件图片正面！");
        messages.append(130020, "请上传联系人证件图片反面！");
        messages.append(130021, "法定代表人姓名不能为空！");
        messages.append(130022, "法定代表人身份证号码不能为空！");
        messages.append(130023, "请上传银行开户许可证图片！");
        messages.append(130024, "请选择有效的营业期限！");
        messages.append(130025, "统一社会信用代码有效期不能为空！");
        messages.append(130026, "请输入正确的统一社会信用代码！");
        messages.append(130027, "统一社会信用代码不能为空！");
        messages.append(130028, "请选择正确的税务登记证有效期！");
        messages.append(130029, "税务登记证有效期不能为空！");
        messages.append(130030, "请输入正确的税务登记证号！");
        messages.append(130031, "税务登记证号不能为空！");
        messages.append(130032, "请选择正确的组织机构代码证有效期！");
        messages.append(130033, "组织机构代码证有效期不能为空！");
        messages.append(130034, "请输入正确的组织机构代码！");
        messages.append(130035, "组织机构代码不能为空！");
        messages.append(130036, "请选择正确的营业执照有效期！");
        messages.append(130037, "营业执照有效期不能为空！");
        messages.append(130038, "请输入正确的营业执照号码！");
        messages.append(130040, "机构全称不能为空！");
        messages.append(130041, "机构简称不能为空！");
        messages.append(130042, "该资产还未上市，暂无法操作");
        messages.append(130043, "请选择持仓资产");
        messages.append(130044, "账户信息获取失败");
        messages.append(130045, "订单已提交");
        messages.append(130046, "添加收藏失败");
        messages.append(130047, "委托出售遇到未知异常");
        messages.append(130048, "委托订单提交失败，请重试");
        messages.append(130049, "委托订单提交异常");
        messages.append(130050, "删除收藏成功");
        messages.append(130051, "删除收藏失败");
        messages.append(130052, "添加收藏成功");
        messages.append(130053, "新浪分享成功啦");
        messages.append(130054, "新浪分享失败啦");
        messages.append(130055, "新浪分享取消了");
        messages.append(130056, "分享失败啦");
        messages.append(130057, "分享成功啦");
        messages.append(130058, "分享取消啦");
        messages.append(130059, "您还未进行实名认证，请先认证！ ");
        messages.append(130060, "实名认证审核中，请在认证通过后操作！");
        messages.append(130061, "您的用户资料审核失败，请重新填写！");
        messages.append(130062, "您的秒杀数量已达上限，无法继续秒杀！");
        messages.append(130063, "您还未登录账户，请登录!");
        messages.append(130064, "午间停市中");
        messages.append(130065, "平台维护中");
        messages.append(130066, "平台维护中");
        messages.append(130067, "结束时间不能早于开始时间!");
        messages.append(130068, "数据加载中…");
        messages.append(130069, "验证秒杀能力失败！");
        messages.append(130070, "秒杀数量不能低于最低秒杀数量");
        messages.append(130071, "秒杀数量不能高于最高秒杀数量");
        messages.append(130072, "数据加载失败，请退出当前界面重新操作！");
        messages.append(130073, "请填写秒杀数量");
        messages.append(130074, "账户资金不足！");
        messages.append(130075, "关键数据获取失败，请稍后再试！");
        messages.append(130076, "您填写的秒杀数量可能已经超过了最高可秒杀数！");
        messages.append(130077, "秒杀数量必须是最低秒杀数量的整数倍!");
        messages.append(130078, "秒杀总价格超出了可用资金!");
        messages.append(130079, "数据提交中...");
        messages.append(130080, "正在下载请稍候...");
        messages.append(130081, "下载失败");
        messages.append(130082, "下载完成！文件地址: ");
        messages.append(130083, "文件无法打开，是否装有打开的文件的软件！");
        messages.append(130084, "秒杀数量不能为0!");
        messages.append(130085, "法定代表人身份证有效期不能为空!");
        messages.append(130086, "法人身份证有效期不正确，请根据身份证背面选择正确的有效期！");
        messages.append(130087, "公司电话不能为空!");
        messages.append(130088, "获取验证码失败");
        messages.append(130089, "请输入正确的紧急联系电话！");
        messages.append(130090, "委托购买失败！");
        messages.append(130091, "身份证有效期不正确，请根据身份证背面选择正确的有效期！");
        messages.append(130092, "订单价格不能低于0！");
        messages.append(200000, "已收盘！");
        messages.append(200001, "待开盘！");
        messages.append(200002, "午间停市！");
        messages.append(200003, "登记资产停牌中！");
        messages.append(200004, "交易所停市中！");
        messages.append(200005, "交易所暂停服务中！");
        messages.append(200006, "购买数量必须大于0！");
        messages.append(200007, "用户资料未完善!");
        messages.append(200008, "未成交，凭证已被其他人购买，请重新查询！");
        messages.append(200009, "未成交，您不能购买您自己挂牌出售的物品！");
        messages.append(200010, "未成交，凭证已被其他人购买，请重新查询！");
        messages.append(200011, "未成交，凭证不足！");
        messages.append(200012, "未成交，系统内部错误！");
        messages.append(200013, "未到秒杀开始时间!");
        messages.append(200014, "秒杀已经结束!");
        // The ? characters in 200015 and 200026 are literal text, not format slots. String.format
        // would leave them untouched.
        messages.append(200015, "您的累计秒杀数量为?,已经超出了最高秒杀限额?!");
        messages.append(200016, "发售商不能秒杀自己发售的资产！");
        messages.append(200017, "未中奖，内部异常!");
        messages.append(200018, "不能识别的转让类型！");
        messages.append(200019, "操作失败，买家可用资金不足！");
        messages.append(200020, "操作失败，冻结资金不足！");
        messages.append(200021, "操作失败，增加卖方资金失败！");
        messages.append(200022, "您还未完善个人会员资料，请立即完善！");
        messages.append(200023, "您的资料正在审核中，请耐心等待审核结果！");
        messages.append(200024, "为了保障您的转让权益，请您重新实名认证！");
        messages.append(200025, "您的可用资金不足，请充值后再执行该操作");
        messages.append(200026, "最低秒杀数量为?");
        messages.append(200027, "秒杀数量超过最大预计可秒杀总数");
        messages.append(200028, "秒杀数量必须是最低秒杀数量的整数倍");
        messages.append(200029, "您的秒杀数量已达上限，无法继续秒杀!");
        messages.append(200030, "您未登录，请先登录！");
        messages.append(200031, "此资产您已被冻结秒杀");
        messages.append(300100, "请选择证件类型!");
        messages.append(300101, "请输入证件号码!");
        messages.append(300102, "请输入银行卡号!");
        messages.append(300103, "请输入确认银行卡号!");
        messages.append(300105, "请勾选协议!");
        messages.append(300107, "两次卡号不一致!");
        messages.append(300108, "交易所没有开市,请查看公告！");
        messages.append(300109, "请输入充值金额!");
        messages.append(300110, "请输入正确的充值金额!");
        // 300111 and 300117 use #price# as the marker for the amount limit. That marker style
        // differs from the %s slots above, so one filling routine does not cover both.
        messages.append(300111, "单笔充值金额不能少于#price#元！");
        messages.append(300112, "请输入提现金额!");
        messages.append(300113, "提现金额必须大于0元!");
        messages.append(300114, "提现金额不能大于可提现金额！");
        messages.append(300115, "请输入正确的提现金额!");
        messages.append(300116, "提现金额不能超过十亿!");
        messages.append(300117, "单笔充值金额不能大于#price#元！");
        messages.append(400000, "sdcard不可用");
        messages.append(400001, "绑卡成功");
        messages.append(400002, "绑卡请求中...");
        messages.append(400003, "绑卡失败");
        messages.append(400004, "保存失败,请确认是否打开了手机存储权限");
        messages.append(400005, "本日可转出次数已用完！");
        messages.append(400006, "查询银行余额实现中...");
        messages.append(400007, "撤单中...");
        messages.append(400008, "成功保存至SD卡xinghe文件夹");
        messages.append(400009, "成功拍照");
        messages.append(400010, "处理中...");
        messages.append(400011, "当前非交易时间！");
        messages.append(400012, "登录成功");
        messages.append(400013, "非常抱歉,您需要更新应用才能继续使用");
        messages.append(400014, "服务器断开，请检查网络");
        messages.append(400015, "复制成功");
        messages.append(400016, "获得数据失败！");
        messages.append(400017, "获取公司资质信息失败:");
        messages.append(400018, "获取联系人信息失败:");
        messages.append(400019, "机构全称不能超过30个中文字符！");
        messages.append(400020, "解绑成功");
        messages.append(400021, "解绑失败");
        messages.append(400022, "开户失败");
        messages.append(400023, "可卖数为0，无法转让！");
        messages.append(400024, "连接失败，请检查网络");
        messages.append(400025, "链接已复制");
        messages.append(400026, "没有可编辑的内容！");
        messages.append(400027, "每笔限额%s元");
        messages.append(400028, "您已退出账号");
        messages.append(400029, "您因长时间未操作，已退出登录，请重新登录！");
        messages.append(400030, "清除成功！");
        messages.append(400031, "请查阅邮件并输入邮件中的验证码来完成验证");
        messages.append(400032, "请打开权限管理，允许拍照权限");
        messages.append(400033, "请勾选已阅读并知晓《数字产权交易平台新品秒杀须知》");
        messages.append(400034, "请求超时，请检查网络");
        messages.append(400035, "请求中...");
        messages.append(400036, "请确认SD卡已经插入");
        messages.append(400037, "请输入登录密码！");
        messages.append(400038, "请输入资金密码！");
        messages.append(400039, "请先安装QQ应用程序");
        messages.append(400040, "请先安装一款应用市场软件！");
        messages.append(400041, "请选择合理的结束日期");
        messages.append(400042, "请选择合理的起始日期");
        messages.append(400043, "请选择要标记为已读的消息！");
        messages.append(400044, "请选择要删除的消息！");
        messages.append(400045, "请至少选择一项业务类型");
        messages.append(400046, "请至少选择一项作为筛选类型");
        messages.append(400047, "上传成功");
        messages.append(400048, "秒杀中...");
        messages.append(400049, "申请中...");
        messages.append(400050, "使用出错了！");
        messages.append(400051, "数据初始化...");
        messages.append(400052, "数据加载失败：");
        messages.append(400053, "网络不通，请检查网络");
        messages.append(400054, "委托订单已撤销！");
        messages.append(400055, "无法访问移动网络");
        messages.append(400056, "校验中...");
        messages.append(400057, "新资金密码不能为空！");
        messages.append(400058, "验证码发送成功，请注意查收短信！");
        messages.append(400059, "验证码已发送至您的邮箱：");
        messages.append(400060, "验证码已发送");
        messages.append(400061, "已标记为已读");
        messages.append(400062, "已经为最小使用数量");
        messages.append(400063, "银行卡信息不完整，请重试！");
        messages.append(400064, "银行账号不能为空！");
        messages.append(400065, "用户不存在，请重新登录");
        messages.append(400066, "用户数据加载失败,请稍候尝试解绑操作！");
        messages.append(400067, "用户数据加载失败…");
        messages.append(400068, "暂无记录！");
        messages.append(400069, "暂无记录或该资产暂未上市！");
        messages.append(400070, "账户信息获取失败，请退出重试！");
        messages.append(400071, "正在登录...");
        messages.append(400072, "正在获取账户信息，请稍候！");
        messages.append(400073, "正在验证用户资料...");
        messages.append(400074, "正在执行撤单，请稍候...");
        messages.append(400075, "正在转入...");
        messages.append(400076, "证件背面照上传中...");
        messages.append(400077, "证件照上传失败:");
        messages.append(400078, "证件照上传中...");
        messages.append(400079, "证件正面照上传中...");
        messages.append(400080, "证件有效期不能为空");
        messages.append(400081, "已是最大数量");
        messages.append(400082, "发送成功");
        messages.append(400083, "没有复制任何内容");
        messages.append(400084, "使用成功");
        messages.append(420000, "该推荐人会员编号不存在");
        messages.append(420001, "未选择地区!");
        messages.append(420002, "委托购买成功");
        messages.append(420003, "委托出售成功");
        messages.append(420004, "输入内容不能为空!");
        messages.append(420005, "此功能正在完善中，敬请期待！");
        messages.append(420006, "请选择用户类型");
        messages.append(420007, "请选择正确的证件有效期！");
        messages.append(420008, "当前是停牌状态,不能进行交易");
        messages.append(420009, "登录密码不能超过18位");
        messages.append(420010, "撤销委托购买单成功");
        messages.append(420011, "撤销委托出售单成功");
        messages.append(420012, "会员姓名最小四位英文或者两位中文！");
        messages.append(420013, "机构全称最小四位英文或者两位中文！");
        messages.append(420014, "您还未进行实名认证,请先进行实名认证再修改绑定手机");
        messages.append(420015, "您还未进行实名认证,请先进行实名认证再修改邮箱");
        messages.append(420016, "您没有任何委托购买记录!");
        messages.append(420017, "您当前可使用数量为0");
        messages.append(420018, "您的可买出数量为0");
        messages.append(420019, "您的可出售数量为0");
        //  其它返回消息
        messages.append(500003, "资料正在实名认证审核！");
        messages.append(500004, "资料已提交，客服正在审核中，如有疑问请联系QQ在线客服");
        messages.append(500005, "资料未通过实名认证审核！");
        messages.append(500006, "资金密码请不要设置连续或相同的数字");
        messages.append(500008, "找回资金密码成功！");
        messages.append(500010, "暂未持有该资产，请先购买!");
        messages.append(500011, "在进行转让前，您需要完成充值操作");
        messages.append(500012, "身份证有效期只能为10年、20年或长期有效");
        messages.append(500013, "银行账号输入错误!");
        messages.append(500023, "为了保障您的转让权益、账户资金安全、谨防冒名提现，请您进行资金密码设置和绑定银行卡");
        messages.append(500024, "为了保障您的转让权益、账户资金安全、谨防冒名提现，请您进行实名认证和资金密码设置");
        messages.append(500025, "为了保障您的转让权益、账户资金安全、谨防冒名提现，请您绑定银行卡立即设置");
        messages.append(500026, "为保障您的转让权益，请您设置资金密码。");
        messages.append(500027, "为保障您的转让权益，请您进行实名认证。");
        messages.append(500028, "为保障您的转让权益，请您绑定银行卡！");
        messages.append(500029, "使用数量不能为空");
        messages.append(500030, "使用数量不能大于可用数量");
        messages.append(500031, "实名认证异常");
        messages.append(500032, "资金密码设置成功！");
        messages.append(500033, "设置资金密码");
        messages.append(500034, "设置安全邮箱成功！");
        messages.append(500035, "确认资金密码不能为空!");
        messages.append(500036, "确认登录密码不能为空!");
        messages.append(500037, "确定执行该操作么");
        messages.append(500038, "权益类");
        messages.append(500039, "请至少输入一个分享手机号码!");
        messages.append(500040, "请勿输入重复的手机号码!");
        messages.append(500041, "请填写推荐人的手机号或其会员编号");
        messages.append(500044, "请输入商品代码!");
        messages.append(500047, "请输入关键词,如盛大一卡通");
        messages.append(500048, "您的证件有效期已过");
        messages.append(500049, "您暂未完成实名认证!");
        messages.append(500050, "您暂未设置资金密码！");
        messages.append(500051, "您暂未进行实名认证！");
        messages.append(500052, "您暂未绑定银行账号!");
        messages.append(500053, "您暂未绑定银行卡！");
        messages.append(500054, "您已经添加了此产品！");
        messages.append(500055, "您需设置资金密码后，才可申请成为经纪会员!");
        messages.append(500056, "您需设置资金密码后，才可申请成为发售商!");
        messages.append(500057, "您需绑定银行卡后，才可申请成为经纪会员!");
        messages.append(500058, "您需绑定银行卡后，才可申请成为发售商");
        messages.append(500059, "密码不能输入空格字符!");
        messages.append(500064, "临时停市");
        messages.append(500065, "临时停牌");
        messages.append(500066, "客服确认信息失败，请修改资料信息，重新实名认证");
        messages.append(500067, "紧急停市");
        messages.append(500068, "交易中");
        messages.append(500069, "该手机号码今天已被分享!");
        messages.append(500070, "该机构全称已存在!");
        messages.append(500071, "该会员已被冻结发展会员!");
        messages.append(500072, "该会员不属于经纪会员!");
        messages.append(500073, "非权益类");
        messages.append(500074, "兑换卡使用提交成功!");
        messages.append(500075, "兑换卡使用模板异常");
        messages.append(500083, "不能包含中文字符");
        messages.append(500084, "绑定银行卡");
        messages.append(500085, "两次输入的资金密码不一致!");
        messages.append(500086, "修改资金密码成功！");
        messages.append(500087, "会员编号或手机号码填写错误！");


        //  600000以后的返回消息
        messages.append(600000, "当前账户未被激活或交易功能被冻结，请联系客服人员咨询！");
        messages.append(600001, "您此次委托的份额,超过该产品单次最大交易份额#maxTradeNum份,请重新输入委托交易的份数!");
        messages.append(600002, "该产品还未到可上市交易日期#today，不能进行交易!");
        messages.append(600003, "您订单的价格不能低于最低限价(#minPrice),请重新输入!");
        messages.append(600004, "提交委托申请失败!");
        messages.append(600005, "您订单的价格不能高于最高限价(maxPrice),请重新输入!");
        messages.append(600006, "委托#type申请失败，请稍后再试！");
        messages.append(600007, "您此次委托购买该产品#num份，已超过您会员等级所能持有该产品普通份额的最大数量#maxHoldNum份,请重新输入委托购买的份数!");
        messages.append(600008, "您此次委托购买该产品#num份，持有#totalNum份，已超过您会员等级能持有该产品普通份额的上限#maxHoldNum份,请重新输入委托购买的份数!");
        messages.append(600009, "网络繁忙，冻结账户资金失败，请稍后再试。");
        messages.append(600010, "您此次委托购买的份额，不能超过该产品的销售数量(#disNum份);!");
        messages.append(600011, "可交易的资产数量不足!");
        messages.append(600012, "添加资产变更流水记录失败!");
        messages.append(600013, "可卖数量不足!");
        messages.append(600014, "委托下单失败，线下预约产品出售最短间隔时间为#placementMinIntervalTime天!");
        messages.append(600016, "系统内部错误，撤销#type失败!");
        messages.append(600017, "网络繁忙，解冻结账户资金失败，请稍后再试。");
        messages.append(600030, "您的资产中暂无可进行协议转让的资产！");
        messages.append(600031, "非协议转让时间（协议转让时间：交易日15：00-15:30）");
        messages.append(600032, "该资产暂停转让中，暂无法进行协议转让！");
        messages.append(600033, "您指定的买方会员当前账户资金暂无法完成交易，是否要继续设置？");
        messages.append(600034, "会员编号与手机号码不匹配，请重新输入！");
        messages.append(600035, "买方会员编号不能为空！");
        messages.append(600036, "买方手机号码不能为空！");
        messages.append(600037, "转让价格不能为0！");
        messages.append(600038, "转让数量不能为0！");
        messages.append(600039, "协议转让撤单成功！");
        messages.append(600040, "请勾选转让协议再进行提交！");
        messages.append(600041, "协议出售订单提交成功！");
        messages.append(600042, "请根据民生银行下发短信，转账指定金额到您的资金账户，进行银行卡激活。");
        messages.append(600043, "建议核查您的实名认证资料是否有误。如无误，请重试。");
        messages.append(600044, "您转让的买方不可为本人！");
        messages.append(600045, "您还未选择转让资产！");
        messages.append(600046, "您暂时没有可转让的资产！");
        messages.append(600047, "数据异常，请稍后再试！");
        messages.append(600048, "您的会员权限已被冻结！");
        messages.append(600049, "您的账户已被取缔！");
        messages.append(600050, "您选择的信息已读！");
        messages.append(600051, "您选择的用户处于冻结转让状态无法转让！");
        messages.append(600052, "您的预约确认已完成！");
        messages.append(600053, "该资产正式上市交易日期为：#time");
        // 600054 holds four marker pairs (#jysxf#, #yhs#, #zdfy#). 600094, 600112 and 600113 reuse
        // the same markers, and 600094 and 600113 add #xyzrf#.
        messages.append(600054, "平台针对每笔卖单收取#jysxf#转让手续费以及#yhs#印花税，手续费向上取整保留分位，印花税四舍五入保留角位，印花税低于#zdfy#元免缴。其他税收请按相关规定自行缴纳。");
        messages.append(600055, "买方账户资金不足！");
        messages.append(600056, "协议购买成功");
        // 600057 is larger than the last key, 600056, so this append adds it at the end through
        // the fast path.
        messages.append(600057, "您可前往【订单记录】记录中查看转让详情");
        // This key equals the last stored key, so append falls back to put, which replaces the
        // value. The table keeps only this second text for 600057, and a lookup returns it unless
        // a saved text exists.
        messages.append(600057, "信息上传失败，请重试！");
        messages.append(600060, "您填写的身份证号码已被注册！");
        messages.append(600076, " 盈亏=总市值-（所有资产总资产成本之和）");
        messages.append(600077, "当天交易出售所得资金，须第二个交易日才可转出！");
        messages.append(600078, "资产持有期内的成本价格，其包含了持有期内每次购买出售的盈亏");
        messages.append(600079, "购买均价只考虑用户购买成本，不考虑用户出售的盈亏给成本带来的影响");
        messages.append(600080, "1手=1张");
        messages.append(600081, "预计收益=（出售价格-购买均价）*出售数量-印花税-手续费");
        // 600069 is smaller than the last key, 600081, so it goes through put and is inserted in
        // key order. The \n sequences inside it become real line breaks in the stored text.
        messages.append(600069, "1、购买时，系统将冻结您账户的金额直至成交。\n2、每日23：00-1:00为平台运维时间，在此时间段内，买单未成交或部分成交，平台将对未成交部分自动进行撤单。\n3、转让数据以实际成交为准。");
        messages.append(600070, "1、出售时，系统将冻结您账户指定的出售数量直至成交。\n2、每日23：00-1:00为平台运维时间，在此时间段内，卖单未成交或部分成交，平台将对未成交部分自动进行撤单。\n3、转让数据以实际成交为准。");
        messages.append(600071, "1、协议出售时，系统将冻结您账户指定的出售数量直至成交。\n2、若协议买方在交易日收盘时未进行购买确认，系统将自动进行撤单。\n3、交易数据以实际成交为准。");
        messages.append(600072, "1、协议买方需在交易日收盘之前对协议卖方提交的卖单进行购买确认。若交易日收盘时协议买方未确认，系统将自动进行撤单。\n2、交易数据以实际成交为准。");
        messages.append(600073, "1、系统支持跨行转账。\n2、到账后资金可在平台内参与秒杀、交易。\n3、由于银行间存在结算时间差，所以可能会出现未实时到账的情况。若遇到未实时到账，请您等待一段时间后再次刷新页面验证；若长时间未到账，请联系平台客服或银行客服进行处理。");
        messages.append(600074, "1、建议使用民生银行账户进行提现提现操作，实时到账，无需手续费。\n2、平台针对每天提现次数未做限制，如单次提现超过1000万（包含）人民币，需要通过审核后方可提现。\n3、民生以外其他银行进行提现操作，可能会收取手续费，具体以银行到账金额为准。\n4、由于银行间存在结算时间差，所以可能会出现未实时到账的情况。若遇到未实时到账，请您等待一段时间后再次刷新页面验证；若长时间未到账，请联系平台客服或银行客服进行处理。");
        messages.append(600075, "1、可提现佣金需一次性转出！\n2、佣金提现指定账户为绑卡账户，佣金提现时间为交易日#~time-quantum~#。\n3、如绑卡为民生银行，则无需手续费，绑卡为其他银行进行佣金提现操作，可能会产生手续费，具体以银行到账金额为准。\n4、由于银行间存在结算时间差，所以可能会出现未实时到账的情况。若遇到未实时到账，请您等待一段时间后再次刷新页面验证；若长时间未到账，请联系平台客服或银行客服进行处理。");
        messages.append(600082, "可提现佣金须一次性转出！");
        messages.append(600083, "您输入的身份证号码与所选性别不符！");
        messages.append(600084, "平台可充值提现时间：\n交易日 9:00—15:30");
        messages.append(600085, "平台正常交易时间：\n交易日 上午 9:30—11:30 下午 13:00—15:00");
        messages.append(600086, "平台协议转让时间：\n交易日 上午 9:30—11:30 下午 13:00—15:00");
        messages.append(600088, "该资产已暂停转让");
        messages.append(600090, "您已放弃本次预约！");
        messages.append(600091, "可提现金额不足以支付手续费，无法提现！");
        messages.append(600093, "当前无可转让数量");
        messages.append(600094, "平台针对每笔卖单收取#jysxf#转让手续费、#yhs#印花税以及#xyzrf#协议转让服务费，其中协议转让服务费最低收费标准为#zdfy#元");
        messages.append(600095, "现在是待开盘时间，正式交易将于9：30开始");
        messages.append(600096, "现在是午间停市时间，正式交易将于13：00开始");
        messages.append(600097, "您的订单已提交");
        messages.append(600098, "提现金额不能大于单次提现最高限额{#maxPrice#}元");
        messages.append(600099, "委托购买数量不能小于最小可买数量！(#minNum)");
        messages.append(600100, "您的照片未能成功识别，请手动填写以下信息");
        messages.append(600101, "请确认您的个人信息，若有误请手动修改");
        messages.append(600102, "信息将被清空，请确认是否继续");
        messages.append(600103, "请输入正确的姓名！");
        messages.append(600104, "经办人姓名不能为空！");
        messages.append(600105, "经办人证件号码不能为空！");
        messages.append(600106, "请输入正确的经办人证件号码！");
        messages.append(600107, "经办人年龄需在18~65岁之间！");
        messages.append(600108, "法人年龄需在18~65岁之间！");
        messages.append(600109, "请上传经办人证件图片正面！");
        messages.append(600110, "请上传经办人证件图片反面！");
        messages.append(600112, "平台针对每笔买单收取#jysxf#转让手续费以及#yhs#印花税，手续费向上取整保留分位，印花税四舍五入保留角位，印花税低于#zdfy#元免缴。其他税收请按相关规定自行缴纳。");
        messages.append(600113, "平台针对每笔买单收取#jysxf#转让手续费、#yhs#印花税以及#xyzrf#协议转让服务费");
        messages.append(600116, "该手机号码已被绑定");
        // 600120 is appended before 600119. The put fallback places 600119 ahead of it, so lookups
        // are unaffected.
        messages.append(600120, "已填信息将不予保存，确认是否退出？");
        messages.append(600119, "累计收益 = 总资产 - （总充值 - 总提现 \n日收益 = 当前累计收益  - 昨日累计收益");
        messages.append(600121, "已释放{#space#}M缓存");
        messages.append(600122, "暂无缓存数据");
        messages.append(600124, "暂无合适买单，你可选择挂单出售");
        messages.append(600125, "暂无合适卖单，你可选择挂单购买");
        messages.append(600127, "数据接口异常，请联系客服或稍后再试。");
        messages.append(600128, "请在#<30分钟>#内登录网银或手机银行进行汇款，汇款成功后联系客服，可加快入账。");
        messages.append(600129, "新资金密码不能与原资金密码相同");
        messages.append(600132, "该资产当前可登记数量为0");
        messages.append(600133, "请务必在30分钟内汇款#<money>#元，否则订单可能提交失败。工作日汇款30分钟未入账可联系客服处理。");
        messages.append(600134, "2.请务必在30分钟内汇款，汇款成功后联系客服，可加快入账。");
        messages.append(600135, "3.工作日充值到账时间一般为当日工作时间内，节假日充值一般顺延至下一个工作日工作时间内，具体以银行到账时间为准。");
        messages.append(600136, "该资产暂无货，无法转让");
        messages.append(600137, "当日第一笔成交订单价格");
        messages.append(600144, "详情请查看平台公告，为您造成的不便，请谅解！");
        messages.append(600145, "实际到账金额不能为0元！");
        messages.append(600146, "购买数量不能大于可买数量！");
        messages.append(600147, "平台仅对数字资产登记数量及存在真实性负责，商品的价值、价格等由用户自行判断、协商。");
        // 600152 and 600153 come before 600148 to 600151. Those four then take the put path and
        // land in key order ahead of them.
        messages.append(600152, "请确认您的个人信息，若有误请重新上传");
        messages.append(600153, "您的照片未能成功识别，请重新上传");
        messages.append(600148, "该资产不支持协议转让");
        messages.append(600149, "当前价格卖单列表：（卖单随时变化，转让结果以成交为准！）");
        messages.append(600150, "当前价格买单列表：（买单随时变化，转让结果以成交为准！）");
        messages.append(600151, "由于市场实时变化，您选择的价格或数量可能提交时已无匹配的订单，您可改用其他价格、数量转让或下单后等待成交。");
        // 600158 and then 600157 down to 600154 are appended in falling order. Each one is smaller
        // than the last key, so each goes through put and ends up sorted.
        messages.append(600158, "转让价格不能为空");
        messages.append(600157, "转让数量不能小于最小可转让数量");
        messages.append(600156, "转让数量不能为空");
        messages.append(600155, "协议出售数量不能大于最大可转让数量");
        messages.append(600154, "转让金额不足以缴纳平台转让费用！");
        messages.append(600159, "该资产当前可兑换数量为0！");
        messages.append(600160, "转出数量不能为空！");
        messages.append(600161, "提取数量不能小于当次最小可提取数量");
        messages.append(600162, "提取数量不能大于当日剩余可提取数量");
        messages.append(600163, "提取数量不能大于当日最大可提取数量");
        messages.append(600164, "接收方地址不能为空");
        messages.append(600165, "提取数量必须大于0");
        messages.append(600166, "请选择商品名称");
        messages.append(600167, "请勾选并知晓注意事项后再点确认保管");
        messages.append(600168, "请输入正确的保管箱地址！");
        messages.append(600169, "暂停服务中");
        messages.append(600170, "转让中");
        messages.append(600171, "您未绑定区块链保管箱，请绑定！");
        messages.append(600172, "该商品可用数量为0，暂无法操作！");
        messages.append(600173, "开通后，鉴于区块链去中心化、防篡改、不可伪造的特点，您的资产将得到安全的保管！");
        // 680000 以后的返回消息
        messages.append(680176, "当前会员未进行实名认证，请确认手机号码是否正确");
        // 680177 uses the same #jysxf# marker as the 6000xx fee texts. 680184 uses #yyfwh#.
        messages.append(680177, "平台针对每笔秒杀订单收取#jysxf#秒杀服务费，服务费向上取整保留分位");
        messages.append(680178, "请勾选对应订单再进行提交!");
        messages.append(680179, "协议转让的价格、数量由用户自行协商确定，且买方明确协议转让购买商品的冻结状态，用户自行承担转让产生的责任。");
        messages.append(680180, "买方用户通过协议转让购买的商品将为冻结状态，商品解冻将会在您设置的日期0点生效解冻");
        messages.append(680181, "解冻日期请从次日开始选择");
        messages.append(680182, "请选择解冻日期");
        messages.append(680183, "当前网络有问题，请检查您的网络设置");
        messages.append(680184, "平台针对每笔预约订单收取#yyfwh#预约服务费，服务费向上取整保留分位");
        messages.append(680185, "请勾选相关提示");
        messages.append(680186, "请填写收货信息，商家将在您秒杀中奖后 /*time*/之内将实物商品快递给您：");
        messages.append(680187, "请输入正确推荐人手机号码！");
        messages.append(680188, "收货地址不能为空！");
        messages.append(680189, "请输入详细收货地址！");
        messages.append(680190, "请阅读商品介绍，知悉商品的使用价值，根据自身需求确认此次转让价格及数量。转让确认后，买方将收到资产，买方收到转让资金。");
        messages.append(680191, "活动推荐人不可为本人！");
        messages.append(680192, "资金密码不正确");
        messages.append(680193, "请输入正确的6位数字资金密码！");
        messages.append(680194, "请阅读并同意《会员注册协议》");
        messages.append(680195, "二个月");
        messages.append(680231, "该资产到账当天无法保管，请明日再试。");
        messages.append(680236, "该商品暂不支持兑换，敬请期待！");
        messages.append(680237, "该商品已暂停保管功能！");
        messages.append(680240, "");
        messages.append(680241, "平台仅对数字商品数量及存在真实性负责，商品的价值、价格等由用户自行判断、协商！");
        messages.append(680242, "引领数字资产交易");
        messages.append(680243, "需要充值才能购买数字商品");
        messages.append(680246, "您的数字商品百宝箱");
        messages.append(680247, "您已完成实名认证！");
        messages.append(680255, "为了正常升级星河APP，请点击设置按钮，允许安装未知来源应用，本功能只限用于星河APP版本升级");
        messages.append(680391, "请检查相机拍照功能是否可用");
        // After this last append, a code added later that is larger than 680404 goes to the end
        // through the fast path. A smaller one is placed through put.
        messages.append(680404, "请打开“定位服务”来允许“#boundName#”确定您的位置！");
    }

    /**
     * 获取返回码对应的信息，优先使用已保存的内容
     *
     * @param code 返回码
     * @return 返回码对应的信息
     */
    public String getMessage(int code) {
        // Looks in the saved store first, then in the built-in table, and returns null if neither
        // has the code. Example: once the store is open and saveMessages has stored "X" under
        // 100001, getMessage(100001) returns "X". With nothing saved, it returns the built-in text
        // for 100001. For 12345, which neither holds, it returns null, so callers must handle
        // null.
        String message = "";
        // preferences is assigned by init, saveVersion, getVersion or saveMessages. Until one of
        // them has run, the stored file is not read and lookups use only the built-in table.
        if (preferences != null) {
            // Saved texts are keyed by the decimal string of the code, so 100001 becomes "100001".
            // That matches how saveMessages writes its keys.
            message = loadStoredMessage(String.valueOf(code));
        }
        // loadStoredMessage returns its empty default when the key is missing, so that default
        // means "not saved" and the lookup continues to the built-in table.
        if (!"".equals(message) && message != null) {
            return message;
        }
        // Refills the table when it is missing or empty, so a lookup works without init. A table
        // holding at least one entry is used as it is, even if other code changed or removed some
        // texts through the public field.
        if (messages == null || messages.size() == 0) {
            if (messages == null) {
                messages = new SparseArray<>();
            } else {
                // Clearing an already empty table changes nothing. This branch exists to keep the
                // same object rather than replace it.
                messages.clear();
            }
            loadDefaultMessages();
        }
        // SparseArray.get returns null for a key it does not hold, so codes with no built-in text
        // give null here.
        return messages.get(code);
    }

    /**
     * 获取返回码对应的信息，优先使用已保存的内容
     *
     * @param code 返回码
     * @return 返回码对应的信息
     */
    public String getErrorMessage(int code) {
        // Same steps and result as getMessage for every code: saved text first, then the built-in
        // table with the same refill on a null or empty table, else null. A change to the lookup
        // rules must be made in all three copies to keep them returning the same text.
        String message = "";
        if (preferences != null) {
            message = loadStoredMessage(String.valueOf(code));
        }
        if (!"".equals(message) && message != null) {
            return message;
        }
        if (messages == null || messages.size() == 0) {
            if (messages == null) {
                messages = new SparseArray<>();
            } else {
                messages.clear();
            }
            loadDefaultMessages();
        }
        return messages.get(code);
    }

    /**
     * 获取返回码对应的信息，优先使用已保存的内容
     *
     * @param code 返回码
     * @return 返回码对应的信息
     */
    public String getPromptMessage(int code) {
        // Another copy of getMessage's steps, giving the same text, or null, for the same code and
        // state.
        String message = "";
        if (preferences != null) {
            message = loadStoredMessage(String.valueOf(code));
        }
        if (!"".equals(message) && message != null) {
            return message;
        }
        if (messages == null || messages.size() == 0) {
            if (messages == null) {
                messages = new SparseArray<>();
            } else {
                messages.clear();
            }
            loadDefaultMessages();
        }
        return messages.get(code);
    }

    /**
     * Reads one saved text. The caller must have checked that preferences is non-null, since this
     * uses it directly; each lookup method checks before calling.
     */
    private String loadStoredMessage(String key) {
        // getString throws ClassCastException if the key holds a non-String value. The only
        // non-String key this class writes is "ver", which no code's decimal string can equal.
        return preferences.getString(key, "");
    }

    // 将返回码信息保存到本地，之后优先于内置信息使用
    public void saveMessages(SparseArray<String> messages) {
        // Null or empty input returns before any storage is opened.
        if (messages == null || messages.size() == 0) {
            return;
        }
        // Unless init or saveVersion already did, this opens the private "ErrorCodeFile" store
        // through the context from AppConfig, and the same editor is reused for later calls.
        if (editor == null) {
            // The test is on the editor, not the handle. After a start that only called
            // getVersion, the handle exists without an editor, and this reopens the same file and
            // creates the editor.
            preferences = AppConfig.getContext().getSharedPreferences("ErrorCodeFile", Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
        // Walks the given table by index. keyAt(i) returns keys in ascending order, and the
        // parameter shadows the field, so the built-in table in memory is never touched. Saved
        // texts take effect through the store on later lookups.
        for (int i = 0; i < messages.size(); i++) {
            int key = messages.keyAt(i);
            // Overwrites any earlier saved text for the same code. Codes not in this call keep
            // their saved texts, because nothing is removed from the store. Example: saving
            // {100001: "X"} leaves an earlier saved 100002 in place.
            editor.putString(String.valueOf(key), messages.get(key));
        }
        // One commit covers the whole batch and writes before returning. Its boolean result is not
        // checked, so a failed write goes unreported and lookups keep the previous texts.
        editor.commit();
    }
}
