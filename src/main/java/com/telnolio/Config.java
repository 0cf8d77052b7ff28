/*
 * Shared constants: the login endpoint, form field names, the expected success reply, and the
 * shared preferences file name and keys that the activities use to store and read the session.
 */
package com.telnolio;

public class Config {

    public static final String LOGIN_URL = "https://exchange.example/LetsLogin.php";

    public static final String KEY_EMAIL = "user_name";
    public static final String KEY_PASSWORD = "password";
    public static final String LOGIN_SUCCESS = "Success";

    //We will use a string to store your user response between activities or session.
    public static final String SHARED_PREF_NAME = "myloginapp";
    public static final String EMAIL_SHARED_PREF = "email";
    /**
     * KEY_ID and UID_SHARED_PREF hold the same string, so either one reaches the same preference
     * entry and request field.
     */
    public static final String KEY_ID = "uid";

    public static final String HASH_SHARED_PREF = "hashkey";

    public static final String UID_SHARED_PREF = "uid";

    public static final String LOGGEDIN_SHARED_PREF = "loggedin";

    public static final String USERBALANCE = "BALENCE";


}
