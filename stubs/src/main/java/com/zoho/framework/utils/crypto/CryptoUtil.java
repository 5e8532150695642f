// Stand-in for the maker's framework class (not available): encrypts and decrypts with the implementation set last
// (AES-256 unless another is set).
package com.zoho.framework.utils.crypto;

public class CryptoUtil
{
    private static EnDecryptAES256Impl instance = new EnDecryptAES256Impl();

    public static void setEnDecryptInstance(EnDecryptAES256Impl impl)
    {
        instance = impl;
    }

    public static String encrypt(String plain) throws Exception
    {
        return instance.encrypt(plain);
    }

    public static String decrypt(String cipherText) throws Exception
    {
        return instance.decrypt(cipherText);
    }
}
