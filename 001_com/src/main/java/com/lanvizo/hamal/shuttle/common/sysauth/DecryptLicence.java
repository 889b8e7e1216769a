/*
 * Decides whether the installation is licensed, using files under the root named by
 * FABLE_SJJH3_ROOT, and fills the shared AuthInfo singleton along the way. checkLicence drives the
 * flow: getPubKey loads the RSA public key and records whether its SHA-512 digest matches
 * SysAuthUtils.PUB_KEY_DIGEST, decryptLicence uses that key to unwrap an AES session key and
 * decrypt the licence body, and fixed byte offsets of the plaintext become the limits. A SHA-512
 * digest of a device-characteristics command's output is then compared with the licensed one. The
 * AUTHORIZATION flag is set inside getPubKey, so it must run before checkLicence reads that flag.
 */
package com.lanvizo.hamal.shuttle.common.sysauth;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * to decrypt the FableETLLicence file and assign it to AuthInfo. 
 * FableETLLicence region：EXPIRE_DATE/company/tasks/concurrency tasks/task speed/device characters
 * the RSA PubKey is read from the sysauth path and checked against a known digest.
 */
public class DecryptLicence {
	/**
	 * Bound to the process-wide singleton, so parsed values stay visible to other AuthInfo readers
	 * even when checkLicence returns false.
	 */
	AuthInfo authInfo = AuthInfo.getAuthInfo();
	private static final Logger LOGGER = LoggerFactory .getLogger(DecryptLicence.class);
    /**
     * Static, and reassigned on every checkLicence call.
     */
    private static String DATA_EXCHANGE_ROOT_PATH;
    /**
     * check if the licence file exists and the authorized date should not be passed
     */
    public boolean checkLicence(){
        DATA_EXCHANGE_ROOT_PATH = System.getenv("FABLE_SJJH3_ROOT");
        if(DATA_EXCHANGE_ROOT_PATH == null){
            LOGGER.error("系统根目录尚未配置错误");
            return false;
        }
        // SYSAUTH_PATH is appended with no separator, so it must carry its own leading and
        // trailing separators.
        String contextPath = DATA_EXCHANGE_ROOT_PATH + File.separator + "dsp" + File.separator + "webapps" + File.separator +"dsp";
        File licence = new File(contextPath + SysAuthUtils.SYSAUTH_PATH + "FableETLLicence");
        if(!licence.exists()){
            LOGGER.error("system not authorized");
            return false;
        }
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-512");
            // 64 for SHA-512; used as the number of licence bytes turned into the FACILITY hex
            // string, giving 128 hex characters.
            int iDigestLength = md.getDigestLength();
            
            //get FableETLLicence info: authorized company EXPIRE_DATE
            byte[] licenceBytes = decryptLicence(getPubKey(contextPath), contextPath);
            // The first 8 bytes are read as a yyyyMMdd date in the platform default charset.
            authInfo.setEXPIRE_DATE(new String(licenceBytes, 0, 8));
            //calculate remindDate
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            String EXPIREDATE = new String(licenceBytes, 0, 8);
            byte[] KEY = new byte[8];
            System.arraycopy(licenceBytes, 8, KEY, 0, 8);
            // Bytes 8 to 15 choose the layout: on a match, fields start at 24 and the company is
            // decoded as UTF-8, so company is 24-123, tasks 124-223, concurrency 224-323, speed
            // 324-423 and facility 424-487; a non-numeric limit throws and checkLicence returns
            // false.
            if(Arrays.equals(SysAuthUtils.LICENCE_NAME_KEY, KEY)){
                authInfo.setCOMPANY(new String(licenceBytes, 24, 100,"UTF-8").trim());
                LOGGER.info("authorized company: " + authInfo.getCOMPANY());
                authInfo.setTASKS(Integer.parseInt(new String(licenceBytes, 124, 100).trim()));
                LOGGER.info("max tasks numbers: " + authInfo.getTASKS());
                authInfo.setCONCURRENCY_TASKS(Integer.parseInt(new String(licenceBytes, 224, 100).trim()));
                LOGGER.info("max concurrency tasks numbers: " + authInfo.getCONCURRENCY_TASKS());
                authInfo.setTASK_SPEED(Integer.parseInt(new String(licenceBytes, 324, 100).trim()));
                LOGGER.info("max task speed: " + authInfo.getTASK_SPEED());
                authInfo.setFACILITY(SysAuthUtils.bytes2HexString(licenceBytes,424, iDigestLength,""));
                LOGGER.info("authorized device characters：" + authInfo.getFACILITY());
                
            }else{
                // Fields start at 16 here: company 16-115, tasks 116-215, concurrency 216-315,
                // speed 316-415, facility 416-479; a shorter plaintext makes the String
                // constructor throw, so the check fails.
                authInfo.setCOMPANY(new String(licenceBytes, 16, 100).trim());
                LOGGER.info("authorized company: " + authInfo.getCOMPANY());
                authInfo.setTASKS(Integer.parseInt(new String(licenceBytes, 116, 100).trim()));
                LOGGER.info("max tasks numbers: " + authInfo.getTASKS());
                authInfo.setCONCURRENCY_TASKS(Integer.parseInt(new String(licenceBytes, 216, 100).trim()));
                LOGGER.info("max concurrency tasks numbers: " + authInfo.getCONCURRENCY_TASKS());
                authInfo.setTASK_SPEED(Integer.parseInt(new String(licenceBytes, 316, 100).trim()));
                LOGGER.info("max task speed: " + authInfo.getTASK_SPEED());
                authInfo.setFACILITY(SysAuthUtils.bytes2HexString(licenceBytes,416, iDigestLength,""));
                LOGGER.info("authorized device characters：" + authInfo.getFACILITY());
            }
            Date date1 = df.parse(EXPIREDATE);
            // Formatting and reparsing today drops the time of day, so both values are midnights
            // and the difference is whole days, e.g. expiry five days ahead gives 5 and ten days
            // behind gives -10.
            Date date2 = df.parse(df.format(new Date()));
            authInfo.setREMIND_DATE( (date1.getTime() - date2.getTime())/(24*60*60*1000));

            //current device
            ByteArrayOutputStream cmdOut = new ByteArrayOutputStream();
            // The command is built from the sysauth directory and both of its output streams land
            // in cmdOut; exec prints rather than throws on failure, so whatever bytes were
            // captured are still hashed.
            new SysAuthExecCmd().exec(SysAuthUtils.getCHARACTER_CMD(contextPath + SysAuthUtils.SYSAUTH_PATH), null, null, cmdOut);
            // md is still unused apart from getDigestLength, so the digest covers only the command
            // output.
            md.update(cmdOut.toByteArray());
            byte[] bs = md.digest();
            authInfo.setCURRENT_FACILITY(SysAuthUtils.bytes2HexString(bs, 0, bs.length, ""));
            LOGGER.info("current device characters: " + authInfo.getCURRENT_FACILITY());
            //up to 30 days past the expire date are still accepted
            if(authInfo.getREMIND_DATE() >= -30L){
                // Reached only when REMIND_DATE is -30 or more (-31 goes to the expired branch);
                // it needs both the public-key digest match and the licensed device digest equal
                // to the current one.
                if(authInfo.isAUTHORIZATION() && authInfo.getFACILITY().equals(authInfo.getCURRENT_FACILITY())){
                    return true;
                }else{
                    LOGGER.error("licence file error");
                    return false;
                }
            }else{
                LOGGER.error("licence file expired");
                return false;
            }
        } catch (Exception e) {
            // Any failure while reading, decrypting, parsing or running the command gives false,
            // and AuthInfo keeps whatever fields were already set.
            LOGGER.error("system not authorized " + e.getMessage());
            return false;
        }
    }
    
    /**
     * use the public key to decrypt the session key, then decrypt FableETLLicence with it
     * @param publicKey RSA public key
     * @return decrypted FableETLLicence contents
     */
    public byte[] decryptLicence(PublicKey publicKey, String contextPath) throws Exception {
        // Decrypting with the public key reverses an encryption made with the matching private
        // key.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, publicKey);
        DataInputStream din = new DataInputStream(new FileInputStream(new File(contextPath + SysAuthUtils.SYSAUTH_PATH  + "FableETLLicence")));

        // File layout: a 4-byte big-endian length, an RSA-wrapped session key of that length, a
        // 16-byte IV, then AES/CBC ciphertext to the end of the file.
        byte[] encryptedKey = new byte[din.readInt()];
        din.readFully(encryptedKey);
        byte[] sessionKeyBytes = rsa.doFinal(encryptedKey);
        // The unwrapped bytes are the AES key as they stand, so their length picks AES-128, 192 or
        // 256.
        SecretKey sessionKey = new SecretKeySpec(sessionKeyBytes, "AES");
        byte[] iv = new byte[16];
        din.read(iv);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, sessionKey, ivSpec);
        CipherInputStream cin = new CipherInputStream(din, aes);

        int theByte = 0;
        ByteArrayOutputStream pout = new ByteArrayOutputStream();
        // The padding is checked and removed when the cipher stream reaches the end of the file.
        while ((theByte = cin.read()) != -1) {
            pout.write(theByte);
        }
        return pout.toByteArray();
    }
    /**
     * to get RSA PubKey and check if it has been modified
     * @return RSA PubKey
     * @throws Exception
     */
    public PublicKey getPubKey(String contentPath) throws Exception {
        // The whole file is read as raw bytes, expected in X.509 SubjectPublicKeyInfo encoding.
        FileInputStream fin = new FileInputStream( contentPath + SysAuthUtils.SYSAUTH_PATH + "PubKey");
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int theByte = 0;
        while ((theByte = fin.read()) != -1) {
            bout.write(theByte);
        }
        fin.close();
        byte[] keyBytes = bout.toByteArray();
        bout.close();
        //check if PubKey has been modified
        authInfo.setAUTHORIZATION(checkPubKey(keyBytes));
        
        // The key is built and returned even when the digest check fails; that result lives only
        // in AuthInfo, where checkLicence rejects it later.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        
        return kf.generatePublic(spec);
    }
    /**
     * check if PubKey has been modified
     * if modified, is means that the system is not authorized
     * @param keyBytes
     * @return true if not modified
     * @throws NoSuchAlgorithmException
     */
    public boolean checkPubKey(byte[] keyBytes)throws NoSuchAlgorithmException{
        MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
        sha512.update(keyBytes);
        byte[] digestTmp = sha512.digest();

        // The digest covers the raw file bytes, so any byte change, a trailing newline included,
        // makes the comparison fail.
        if(Arrays.equals(digestTmp, SysAuthUtils.PUB_KEY_DIGEST)){
            return true;
        }else{
            return false;
        }
    }
}
