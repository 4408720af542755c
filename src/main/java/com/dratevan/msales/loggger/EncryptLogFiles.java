/*
 * Encrypts one file into a named output through the AES helper and reports the result as a
 * boolean.
 */
package com.dratevan.msales.loggger;

import android.os.Environment;

import com.dratevan.android.msales.util.AES;

import java.io.File;

public class EncryptLogFiles {

    @SuppressWarnings("deprecation")
    public static boolean encryptLogFiles(String fileToEncryptPath, String encryptFileName) {
        boolean isEncrypted = false;
        File currentDB = null;
        try {
        	currentDB = new File(fileToEncryptPath);
            if (currentDB.exists()) {
                System.out.println("Arvind " + Environment.getExternalStorageState());                
                AES aes = new AES();
    			aes.encrypt(currentDB, encryptFileName);
                isEncrypted = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEncrypted;
    }
}
