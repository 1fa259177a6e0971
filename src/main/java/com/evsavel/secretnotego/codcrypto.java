/*
 * Encrypts and decrypts text as Base64 strings, and both directions build the cipher key through
 * _secretkey. The IV travels inside the output, so decrypting needs only that string and the same
 * key.
 */
package com.evsavel.secretnotego;

import anywheresoftware.b4a.BA;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) over the user's private key. The cipher text is Base64 of a random 16-byte IV followed
 * by the encrypted bytes. A key of 8 characters is padded with zero bytes to AES's 16; 16 and 32 are used as
 * they are. An empty text stays empty. Decrypting with another key throws or gives other text.
 */
public class codcrypto {
public static String  _aes_encrypt(BA _ba,String _text,String _key) throws Exception{
if (_text.equals("")) return "";
byte[] iv = new byte[16];
// A fresh IV for every call means the same text under the same key gives a different result each
// time.
new SecureRandom().nextBytes(iv);
Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
c.init(Cipher.ENCRYPT_MODE, _secretkey(_key), new IvParameterSpec(iv));
byte[] enc = c.doFinal(_text.getBytes(StandardCharsets.UTF_8));
// The copy keeps the IV in the first 16 bytes and leaves room after it for the cipher bytes. For
// example, a 5-byte text pads to 16 cipher bytes, giving 32 bytes and 44 Base64 characters.
byte[] out = Arrays.copyOf(iv, 16 + enc.length);
System.arraycopy(enc, 0, out, 16, enc.length);
return Base64.getEncoder().encodeToString(out);
}
public static String  _aes_decrypt(BA _ba,String _text,String _key) throws Exception{
if (_text.equals("")) return "";
byte[] in = Base64.getDecoder().decode(_text);
Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
// The IV is read back from the first 16 decoded bytes, so input that decodes to fewer than 16
// bytes fails here.
c.init(Cipher.DECRYPT_MODE, _secretkey(_key), new IvParameterSpec(in, 0, 16));
return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
}
private static SecretKeySpec _secretkey(String _key) {
byte[] k = _key.getBytes(StandardCharsets.UTF_8);
// The length is counted in UTF-8 bytes. A 5-byte key is padded to 16, a 20-byte key is padded to
// 32, and a 40-byte key is cut to its first 32.
return new SecretKeySpec(Arrays.copyOf(k, k.length <= 16 ? 16 : 32), "AES");
}
}
