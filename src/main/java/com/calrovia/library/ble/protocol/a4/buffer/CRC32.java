/*
 * Computes a reflected CRC-32 over the ints from DataTools.readData2, building each table entry
 * bit by bit instead of from a lookup table. toDBC folds full-width characters to ASCII before
 * hashing, as main shows.
 */
package com.calrovia.library.ble.protocol.a4.buffer;

public class CRC32
{
    public static void main(String[] args)
    {
        String data = toDBC("test_device_ios");
        System.out.println(Long.toHexString(CRC32(data, "edb88320")));
    }

    public static long CRC32(String data, String polynom_str)
    {
        long polynom = Long.parseLong(polynom_str, 16);
        // The register starts at all ones and is inverted at the end, so an empty input returns 0.
        long crc = 0xFFFFFFFFL;

        int[] talbes = DataTools.readData2(data);
        for (int i = 0; i < talbes.length; i++)
        {
            // table entry for the low byte, computed bit by bit
            long entry = (crc ^ talbes[i]) & 0xffL;
            for (int j = 0; j < 8; j++)
            {
                if ((entry & 1L) == 1L)
                {
                    entry = entry >> 1;
                    entry = entry ^ polynom;
                }
                else
                {
                    entry = entry >> 1;
                }
            }
            // Shift binds tighter than XOR, so this is (crc >> 8) ^ entry.
            crc = crc >> 8 ^ entry;
        }
        crc = crc ^ 0xffffffffL;
        return crc;
    }
     
    public static String toDBC(String input)
    {
        if(input!=null){
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++)
        {
            // 12288 is the ideographic space, mapped to a plain space; 65281–65374 shift down by
            // 65248 onto ASCII 33–126.
            if (c[i] == 12288)
            {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
        }
        return null;
    }
}
