/*
 * Encrypts a given file to a given path, and decrypts a fixed file to a fixed path, with AES keys
 * built from the bytes of string literals. Both stream data through cipher streams in 8-byte
 * chunks. encrypt closes its streams in a finally block, while decrypt closes them only when no
 * exception occurs. Cipher.getInstance("AES") leaves the mode and padding to the provider default.
 */
package com.dratevan.android.msales.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AES 
{
	public void encrypt(File inputFile, String outputFilePath) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;
		CipherOutputStream cos = null;
		try 
		{
			fis = new FileInputStream(inputFile);
			fos = new FileOutputStream(new File(outputFilePath));
			SecretKeySpec secKey = new SecretKeySpec("PLACEHOLDER_KEY1".getBytes(),"AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, secKey);
			cos = new CipherOutputStream(fos, cipher);
			byte[] block = new byte[8];
			int i;
			while ((i = fis.read(block)) != -1) 
			{
				cos.write(block, 0, i);
			}
			// The final padded block is written only when cos is closed in the finally block, not
			// by this flush.
			cos.flush();
		}
		finally
		{
			if (cos != null)
				cos.close();
			if (fis != null)
				fis.close();
			if (fos != null)
				fos.close();
		}
	}
	
	public void decrypt() throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException 
	{
		FileInputStream fis = new FileInputStream("/mnt/sdcard/Sage.zip");
		FileOutputStream fos = new FileOutputStream("/mnt/sdcard/Sage_Decrypted");
		SecretKeySpec sks = new SecretKeySpec("PLACEHOLDER_KEY2".getBytes(),"AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, sks);
		CipherInputStream cis = new CipherInputStream(fis, cipher);
		int b;
		byte[] d = new byte[8];
		// Chunk size does not change the output, because the cipher stream buffers bytes into
		// whole blocks.
		while ((b = cis.read(d)) != -1) 
		{
			fos.write(d, 0, b);
		}
		fis.close();
		fos.flush();
		fos.close();
		cis.close();
	}
}
