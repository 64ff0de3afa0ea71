/*
 * The field names are read by reflection. Renaming a field moves its sticker to another pack or
 * drops it, and a new sticker needs only a new public static field named this way.
 */
package com.galsatia.cafeinstagram;

/**
 * The stickers, one field a sticker named st_PACK_N, each holding its drawable's id. The sticker
 * screen makes a tab per pack from these names.
 */
public class StickerResources {
    public static int st_1_1 = R.drawable.st_1_1;
    public static int st_1_2 = R.drawable.st_1_2;
    public static int st_2_1 = R.drawable.st_2_1;
    public static int st_2_2 = R.drawable.st_2_2;
    public static int st_3_1 = R.drawable.st_3_1;
    public static int st_3_2 = R.drawable.st_3_2;
}
