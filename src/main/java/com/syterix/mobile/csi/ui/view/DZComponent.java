/*
 * Base LinearLayout for components driven by a key-value state map. setState checks an incoming
 * map against the schema() that subclasses return, merges it into the shared state, marks each
 * written key in diffMap, and posts render() to the main thread. render() clears those marks, so
 * diff(key) tells whether a key changed since the last render. Schemas come from a JSON asset that
 * readSchema caches statically. For testing, startRandomState feeds random states built from the
 * same schema through setState on a timer.
 */
package com.syterix.mobile.csi.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.sdk.engine.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DZComponent extends LinearLayout{
    /**
     * Shared by every instance and null until a read succeeds, so a missing or unreadable asset is
     * read again on each readSchema call.
     */
    private static Map<String,Object> schemas=null;
    /**
     * setState only adds or overwrites keys and never removes them; guarded by this monitor
     * together with diffMap.
     */
    private HashMap<String,Object> state=new HashMap<>();
    /**
     * Keys written since the last clearDiff, each mapped to true; diff only checks for presence.
     */
    private HashMap<String,Object> diffMap = new HashMap<>();
    /**
     * Bound to the main looper, so render runs on the UI thread even when the test timer thread
     * calls setState.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private Timer testTimer = null;

    public DZComponent(Context context) {
        super(context);
    }
    public DZComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DZComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //render state
    protected void render(){
        // Clears the change marks, so an override that consults diff(key) has to do so before
        // reaching this call.
        clearDiff();
    }
    //diff using to see the component should rerender or not
    protected boolean diff(String key){
        synchronized (this) {
            return diffMap.get(key)!=null;
        }
    }
    protected void clearDiff(){
        synchronized (this) {
            diffMap.clear();
        }
    }
    //read some schema here
    protected Map<String,Object> schema(){
        // Returning null turns off validation in setState and makes every random-state tick do
        // nothing.
        return null;
    }
    //read the schema file
    protected static Map<String, Object> readSchema(String schema) {
        // The whole asset is loaded on first use; later calls only look up the named entry, which
        // is null when absent.
        if (schemas==null){
            //read
            String schemasText = FileUtil.readText("file:///android_asset/schemas.json");
            if (schemasText!=null){
                    schemas = (Map<String, Object>) AppConfig.parseJson(schemasText,Map.class);
            }
        }
        if (schemas!=null) {
            return (Map<String, Object>) schemas.get(schema);
        }
        else{
            return null;
        }
    }
    /**
     * Walks state and schema together and returns the first error message, or null when all checks
     * pass. A null schema or null state passes, and so does any map key with no schema entry of
     * that name, so only described keys are checked.
     */
    private String checkSchema(Map<String,Object> schema,Object state){
        String errmsg=null;
        if (schema==null){
            return null;
        }
        if (state==null){
            return null;
        }
        if (state instanceof Map){
            // For a map type the per-key schemas sit under range; otherwise the schema itself maps
            // key names to child schemas.
            if (schema.get("type")!=null && ((String) schema.get("type")).equals("map")){
                schema = (Map<String, Object>) schema.get("range");
            }
            for (String key:((Map<String,Object>)state).keySet()){
                Object value = ((Map<String,Object>)state).get(key);
                errmsg = checkSchema((Map<String, Object>) schema.get(key), value);
                if (errmsg!=null){
                    return errmsg;
                }
            }
        }
        else if (state instanceof List){
            // List elements are checked against the range schema only when the type is not array.
            if (!schema.get("type").equals("array")) {
                for (Object value : ((List<Object>) state)) {
                    errmsg = checkSchema((Map<String, Object>) schema.get("range"), value);
                    if (errmsg != null) {
                        return errmsg;
                    }
                }
            }
        }
        else {
            boolean passed = false;
            if (schema.get("type").equals("string")) {
                if (state instanceof String) {
                    // A list range means the value must equal one of the listed strings.
                    if (schema.get("range") instanceof List) {
                        if (((List<String>) schema.get("range")).contains(state)) {
                            passed = true;
                        }
                    } else {
                        // Empty or >=0 accepts any length, >0 needs a non-empty value, and any
                        // other text is parsed as an exact length: with range 3, abc passes and ab
                        // fails. Text that is not a number throws NumberFormatException.
                        String lengths = (String) schema.get("range");
                        if (lengths.length() > 0) {
                            if (lengths.equals(">0")) {
                                if (((String) state).length() > 0) {
                                    passed = true;
                                }
                            } else if (lengths.equals(">=0")) {
                                passed = true;
                            } else if (Integer.parseInt(lengths) == ((String) state).length()) {
                                passed = true;
                            }
                        } else {
                            passed = true;
                        }
                    }
                }
            }
            else if (schema.get("type").equals("float")) {
                if (state instanceof Float) {
                    // Numeric ranges accept only empty, >0 or >=0; any other range text leaves
                    // passed false, so the check fails.
                    String lengths = (String) schema.get("range");
                    if (lengths.length() > 0) {
                        if (lengths.equals(">0") && ((Float) state).floatValue()>0){
                            passed = true;
                        }
                        else if(lengths.equals(">=0") && ((Float) state).floatValue()>=0){
                            passed = true;
                        }
                    } else {
                        passed = true;
                    }
                }
            }
            else if (schema.get("type").equals("int")) {
                if (state instanceof Integer) {
                    String lengths = (String) schema.get("range");
                    if (lengths.length() > 0) {
                        if (lengths.equals(">0") && ((Integer) state).intValue()>0){
                            passed = true;
                        }
                        else if(lengths.equals(">=0") && ((Integer) state).intValue()>=0){
                            passed = true;
                        }
                    } else {
                        passed = true;
                    }
                }
            }
            else if (schema.get("type").equals("boolean")) {
                if (state instanceof Boolean) {
                    passed = true;
                }
            }
            else if (schema.get("type").equals("function")) {
                if (state!=null) {
                    passed = true;
                }
            }
            else{
                // An unknown leaf type fails at once instead of passing.
                return "type not found";
            }
            if (errmsg==null && !passed) {
                return "type check not passed";
            }
        }
        return errmsg;
    }
    /**
     * The whole map is validated first. If any entry fails, nothing is merged, no render is
     * posted, and the error is dropped. On success every entry is written and marked before render
     * is queued, so render sees all keys from one call together.
     */
    public void setState(Map<String,Object>nstate){
        Iterator<Map.Entry<String,Object>> entries = nstate.entrySet().iterator();
        String err = checkSchema(schema(),nstate);
        if (err==null){
            synchronized (this) {
                while (entries.hasNext()){
                    Map.Entry<String,Object> entry=entries.next();
                    this.state.put(entry.getKey(),entry.getValue());
                    this.diffMap.put(entry.getKey(),true);
                }
            }
            //render on ui thread
            handler.post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }
    public Object getState(String key){
        synchronized (this) {
            return this.state.get(key);
        }
    }
    //schema random state
    private static int randomInt(){
        return (int)(Math.random()*100);
    }
    private static double randomFloat(){
        return Math.random()*100;
    }
    private static boolean randomBool(){
        return randomInt()%2==1;
    }
    /**
     * The base length randomInt()%10 is 0 to 9 and the loop adds 5, giving 5 to 14 characters.
     * Each character is 97 plus 0 to 24, a lowercase letter from a to y.
     */
    private static String randomString(){
        String ret="";
        int length = randomInt()%10;
        for(int i=0;i<length+5;i++){
            ret+=(char)(randomInt()%25+97);
        }
        return ret;
    }
    /**
     * Mirrors the shapes checkSchema reads. An untyped schema is an object of child schemas, and
     * map does the same over range. list and array hold 0 to 99 elements, with array drawing from
     * the range list or from random strings. int gives 0 to 99, float gives 0 up to 100, and
     * string gives 5 to 14 letters; function and any other type give null.
     */
    private static Object randomState(Map<String,Object>schema){
        Object state=null;
        String type = ((String)schema.get("type"));
        if (type==null){
            //obj
            Iterator<Map.Entry<String,Object>> entries = schema.entrySet().iterator();
            state = new HashMap<String,Object>();
            while (entries.hasNext()){
                Map.Entry<String,Object> entry=entries.next();
                ((HashMap<String,Object>)state).put(entry.getKey(),randomState((Map<String,Object>) entry.getValue()));
            }
        }
        else if (type.equals("map")){
            Iterator<Map.Entry<String,Object>> entries = ((Map<String,Object>) schema.get("range")).entrySet().iterator();
            state = new HashMap<String,Object>();
            while (entries.hasNext()){
                Map.Entry<String,Object> entry=entries.next();
                ((HashMap<String, Object>) state).put(entry.getKey(),randomState((Map<String,Object>) entry.getValue()));
            }
        }
        else if (type.equals("list")){
            state = new ArrayList<Object>();
            int len = randomInt();
            for (int i=0;i<len;i++){
                ((ArrayList)state).add(randomState((Map<String,Object>) schema.get("range")));
            }
        }
        else if (type.equals("array")){
            state = new ArrayList<String>();
            int len = randomInt();
            for (int i=0;i<len;i++){
                if (schema.get("range") instanceof List){

                    List<String> array = (List<String>)schema.get("range");
                    ((ArrayList)state).add(array.get(randomInt()%array.size()));
                }
                else{
                    ((ArrayList)state).add(randomString());
                }
            }
        }
        else if (type.equals("int")){
            state = randomInt();
        }
        else if (type.equals("float")){
            state = (float) randomFloat();
        }
        else if (type.equals("string")){
            state = randomString();
        }
        else if (type.equals("function")){
            //no random value for functions
        }
        return state;
    }

    //start random timer for test
    public void startRandomState(){
        // First fires after 1 s, then every 5 s on the timer's own thread. Calling this again
        // cancels the earlier timer.
        if (this.testTimer!=null){
            this.testTimer.cancel();
        }
        this.testTimer = new Timer();
        final DZComponent self = this;
        testTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. The cast holds when the top-level schema is untyped or
                // a map, both of which yield a HashMap.
                Map<String,Object> s = schema();
                if (s!=null) {
                    self.setState((Map<String,Object>)randomState(s));
                }
            }
        },1000,5000);
    }
    //stop random timer for test
    public void stopRandomState(){
        if (testTimer!=null){
            testTimer.cancel();
        }
    }
}
