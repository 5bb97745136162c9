/*
 * Saves and loads lists of strings as files. encode packs each element of a Vector into one byte
 * array with DataOutputStream.writeUTF, and write stores that array in a file. read loads a whole
 * file back, and decode unpacks it with readUTF into a Vector that the caller supplies. Every
 * method catches its own exceptions and prints the stack trace instead of throwing.
 */
package com.calbetia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class RecordStore {
    public static String recordName = "/data/data/com.calbetia/save_record";
    public static String recordCity = "/data/data/com.calbetia/save_city";

    /**
     * Sizes the buffer from the file length and fills it with a single read call. On any failure,
     * such as a missing file, it returns null.
     */
    public static byte[] read(String fileName) {
        byte[] bytes = null;
        try {
            File f = new File(fileName);
            FileInputStream fis = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            fis.read(data);
            fis.close();
            bytes = data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static void write(String fileName, byte[] data) {
        FileOutputStream fos = null;
        try {
            // Opens the file without append, so any earlier contents are replaced.
            fos = new FileOutputStream(fileName);
            fos.write(data);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Appends to the caller's Vector without clearing it first. If the data is null or cut short,
     * the strings decoded before the exception stay in the Vector.
     */
    public static void decode(byte[] data, Vector vector) {
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try {
            bais = new ByteArrayInputStream(data);
            dis = new DataInputStream(bais);
            String str = null;
            // readUTF never returns null; the loop ends with an EOFException at the end of the data
            while ((str = dis.readUTF()) != null) {
                vector.add(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static byte[] encode(Vector vector) {
        byte[] data = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            String str = null;
            for (int i = 0; i < vector.size(); i++) {
                // Each element must be a String. Otherwise the cast throws, toByteArray is never
                // reached, and the method returns null.
                str = (String) vector.elementAt(i);
                // Each entry is a two-byte length followed by its modified UTF-8 bytes, so "abc"
                // takes 5 bytes.
                dos.writeUTF(str);
            }
            data = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return data;
    }
}
