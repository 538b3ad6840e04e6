/*
 * Encrypts and decrypts byte arrays with Triple DES in CBC mode without padding, using a key and
 * IV that the caller passes on every call. Both static methods build a DESedeKeySpec and turn it
 * into a SecretKey through a desede SecretKeyFactory. Each then runs a single doFinal, so no state
 * is carried between calls.
 */
package com.bratemex.nfc;

import com.sun.crypto.provider.SunJCE;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加解密工具类
 * 
 */
public class ThreeDES {
	static {
		// Runs once when the class loads, before any encode or decode call looks up the desede
		// algorithms.
		Security.addProvider(new SunJCE());
	}

	private byte[] key;

	private static final byte[] iv = { 0, 0, 0, 0, 0, 0, 0, 0 };// 使用CBC模式，需要一个向量iv
	private static final String charsetName = "utf-8";

	public ThreeDES() {
		this.key = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00 };
	}

	public static byte[] decode(byte[] data, byte[] iv, byte[] key)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// DESedeKeySpec uses the first 24 bytes of key and throws InvalidKeyException if fewer are
		// supplied.
		DESedeKeySpec dks = new DESedeKeySpec(key);
		// 创建一个密匙工厂，然后用它把DESedeKeySpec对象转换成
		// 一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance("desede/CBC/NoPadding");

		// 用密匙初始化Cipher对象
		IvParameterSpec ivSpec = new IvParameterSpec(iv);

		// The IV must be 8 bytes. Because there is no padding, data must be a multiple of 8 bytes,
		// or doFinal throws IllegalBlockSizeException; for example, 16 bytes pass and 15 fail.
		cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
		// 正式执行解密操作
		return cipher.doFinal(data);
	}

	public static byte[] encode(byte[] data, byte[] iv, byte[] key)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		DESedeKeySpec dks = new DESedeKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("desede/CBC/NoPadding");

		// 用密匙初始化Cipher对象
		IvParameterSpec ivSpec = new IvParameterSpec(iv);

		// Output is the same length as the input because no padding is added; for example, 24
		// bytes in gives 24 bytes out.
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
		return cipher.doFinal(data);
	}

}
