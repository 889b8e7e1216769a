package com.lanvizo.hamal.shuttle.common.sysauth;

/**
 * the system authorization information
 * therein include COMPANY, allow MAX task numbers, allow MAX concurrency tasks, allow MAX TASK speed
 */
public class AuthInfo {

    /**
     * This stays false unless getPubKey sets it from the public key digest check.
     */
    private boolean AUTHORIZATION = false; //system authorized or not
    private String EXPIRE_DATE; //expire date, yyyyMMdd, the licence is rejected once it is more than 30 days past
    /**
     * The default of -100 is below the -30 grace limit in DecryptLicence, so an unset value counts
     * as expired.
     */
    private long REMIND_DATE = -100; //days left until the expire date
    private String COMPANY; //company
    /**
     * These defaults stay in effect whenever licence parsing throws before the matching setter
     * runs.
     */
    private int TASKS = 3; //allowable task numbers
    private int CONCURRENCY_TASKS = 3; //allowable max concurrency task numbers
    private int TASK_SPEED = 2; //KB/s, customized task speed
    /**
     * This holds the hex form of a SHA-512 digest. checkLicence compares it with CURRENT_FACILITY.
     */
    private String FACILITY; //device characters which stored in an encrypted file
    private String AUTH_DATE; //authorization date
    private String AUTH_FACILITY; //the authorization device characters
    private String CURRENT_FACILITY; //current device characters
    
    //singleton model
    private static AuthInfo authInfo = null;
    private AuthInfo(){};
    /**
     * The single shared instance is created lazily. Every caller shares its state, so a setter
     * changes what all readers see.
     */
    public static AuthInfo getAuthInfo() {
        if (authInfo == null) {
            synchronized (AuthInfo.class) {
                if (null == authInfo) {
                    authInfo = new AuthInfo();
                }
            }
        }
        return authInfo;
    }
    
    public boolean isAUTHORIZATION() {
        return AUTHORIZATION;
    }
    public void setAUTHORIZATION(boolean aUTHORIZATION) {
        AUTHORIZATION = aUTHORIZATION;
    }
    public String getEXPIRE_DATE() {
        return EXPIRE_DATE;
    }
    public void setEXPIRE_DATE(String eXPIRE_DATE) {
        EXPIRE_DATE = eXPIRE_DATE;
    }
    public long getREMIND_DATE() {
        return REMIND_DATE;
    }
    public void setREMIND_DATE(long rEMIND_DATE) {
        REMIND_DATE = rEMIND_DATE;
    }
    public String getCOMPANY() {
        return COMPANY;
    }
    public void setCOMPANY(String cOMPANY) {
        COMPANY = cOMPANY;
    }
    public int getTASKS() {
        return TASKS;
    }
    public void setTASKS(int tASKS) {
        TASKS = tASKS;
    }
    public int getCONCURRENCY_TASKS() {
        return CONCURRENCY_TASKS;
    }
    public void setCONCURRENCY_TASKS(int cONCURRENCY_TASKS) {
        CONCURRENCY_TASKS = cONCURRENCY_TASKS;
    }
    public int getTASK_SPEED() {
        return TASK_SPEED;
    }
    public void setTASK_SPEED(int tASK_SPEED) {
        TASK_SPEED = tASK_SPEED;
    }
    public String getFACILITY() {
        return FACILITY;
    }
    public void setFACILITY(String fACILITY) {
        FACILITY = fACILITY;
    }
    public String getAUTH_DATE() {
        return AUTH_DATE;
    }
    public void setAUTH_DATE(String aUTHDATE) {
        AUTH_DATE = aUTHDATE;
    }
    public String getAUTH_FACILITY() {
        return AUTH_FACILITY;
    }
    public void setAUTH_FACILITY(String aUTH_FACILITY) {
        AUTH_FACILITY = aUTH_FACILITY;
    }
    public String getCURRENT_FACILITY() {
        return CURRENT_FACILITY;
    }
    public void setCURRENT_FACILITY(String cURRENT_FACILITY) {
        CURRENT_FACILITY = cURRENT_FACILITY;
    }
    
}
