package com.app.common_sdk.utils.down;

import android.text.TextUtils;

import com.arialyy.aria.core.download.M3U8Entity;
import com.arialyy.aria.core.processor.ITsMergeHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TsMergeHandler implements ITsMergeHandler {

   @Override public boolean merge(M3U8Entity m3U8Entity, List<String> list) {
      return composeFile(m3U8Entity.getKeyPath(), m3U8Entity.getFilePath(), m3U8Entity.getMethod(), m3U8Entity.getIv(), list);
   }

   /**
    * 合并文件
    *
    * @param keyPath .key文件的路径
    * @param saveDir 合并ts文件保存的路径
    * @param method 解密的方式
    * @param iv 解密的向量（0x开头的十六进制），可为空
    * @param list 分块文件列表
    */
   public static boolean composeFile(String keyPath, String saveDir, String method, String iv, List<String> list) {
      // saveDir is the output file path. An existing file is overwritten. Chunks are appended in
      // list order, and missing ones are skipped without error. With an AES-128 key file each chunk
      // is decrypted as HLS does (CBC; the playlist's IV, else the chunk's sequence number, its
      // place in the list); other methods write the bytes as stored. Any exception returns false
      // and may leave a partial file.
      FileOutputStream fileOutputStream = null;
      try {
         byte[] key = null;
         if (!TextUtils.isEmpty(keyPath) && "AES-128".equals(method)) {
            key = getFileToByte(new File(keyPath));
         }
         fileOutputStream = new FileOutputStream(new File(saveDir));
         for (int i = 0; i < list.size(); i++) {
            String absolutePath = list.get(i);
            File chunkFile = new File(absolutePath);
            if (!chunkFile.exists()){
               continue;
            }
              byte[] bufferOut = getFileToByte(chunkFile);
              if (key != null) {
                 byte[] ivBytes = ByteBuffer.allocate(16).putInt(12, i).array();
                 for (int b = 0; !TextUtils.isEmpty(iv) && b < 16; b++) {
                    ivBytes[b] = (byte) Integer.parseInt(iv.substring(2 + b * 2, 4 + b * 2), 16);
                 }
                 Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                 cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(ivBytes));
                 bufferOut = cipher.doFinal(bufferOut);
              }
              fileOutputStream.write(bufferOut, 0, bufferOut.length);
              fileOutputStream.flush();
         }
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      } finally {
         //关闭流,保证流在出错的情况下也能正确释放.
         try {
               if (fileOutputStream != null) {
                  fileOutputStream.close();
               }
         } catch(Exception e){
            e.printStackTrace();
         }
      }
   }

   public static byte[] getFileToByte(File file) {
      // Each chunk is read fully into memory. The length is cast to int, so chunks must stay under
      // 2 GB.
      byte[] by = new byte[(int) file.length()];
      InputStream is = null;
      try {
         is = new FileInputStream(file);
         ByteArrayOutputStream bytestr = new ByteArrayOutputStream();
         byte[] buff = new byte[2048];
         int len = 0;
         while ((len = is.read(buff)) != -1) {
            bytestr.write(buff, 0, len);
         }
         by = bytestr.toByteArray();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         try {
            if (is != null) {
               is.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      return by;
   }

}
