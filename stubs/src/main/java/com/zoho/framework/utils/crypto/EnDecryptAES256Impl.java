// Stand-in for the maker's framework class (not available): AES-256 (CBC, PKCS5 padding) with a random IV before
// the cipher text, all in Base64. The key is the SHA-256 of the text in <server.home>/conf/crypto.key, which is
// made with a random value on first use.
package com.zoho.framework.utils.crypto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EnDecryptAES256Impl
{
    public String encrypt(String plain) throws Exception
    {
        if(plain == null || plain.isEmpty())
        {
            return plain;
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] enc = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, 16 + enc.length);
        System.arraycopy(enc, 0, out, 16, enc.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public String decrypt(String cipherText) throws Exception
    {
        if(cipherText == null || cipherText.isEmpty())
        {
            return cipherText;
        }
        byte[] in = Base64.getDecoder().decode(cipherText.trim());
        if(in.length < 32)
        {
            throw new IllegalArgumentException("not an encrypted value");
        }
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
        return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static synchronized SecretKeySpec key() throws Exception
    {
        String home = System.getProperty("server.home", "..");
        File f = new File(new File(home, "conf"), "crypto.key");
        if(!f.exists())
        {
            byte[] b = new byte[32];
            new SecureRandom().nextBytes(b);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), Base64.getEncoder().encode(b));
        }
        byte[] text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim().getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(text), "AES");
    }
}
