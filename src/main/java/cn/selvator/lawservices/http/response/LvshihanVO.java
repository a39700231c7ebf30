/*
 * A flat value object of numbered String slots, key1 to key27 plus key30. Every slot has a setter,
 * so an instance can be built up one slot at a time. There is no constructor that fills them, so
 * any slot left unset stays null. Getters exist only for key2, key3, key4, key10 and key30; the
 * other slots are read through their public fields.
 */
package cn.selvator.lawservices.http.response;

public class LvshihanVO {

    /**
     * Every slot is a String, so numbers or dates have to be turned into text before they are
     * stored.
     */
    public String key1;
    public String key2;
    public String key3;
    public String key4;
    public String key5;
    public String key6;
    public String key7;
    public String key8;
    public String key9;
    public String key10;
    public String key11;
    public String key12;
    public String key13;
    public String key14;
    public String key15;
    public String key16;
    public String key17;
    public String key18;
    public String key19;
    public String key20;
    public String key21;
    public String key22;
    public String key23;
    public String key24;
    public String key25;
    public String key26;
    public String key27;
    public String key30;

    /**
     * Each getter returns its slot as stored, which is null if the matching setter was never
     * called.
     */
    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }

    public String getKey4() {
        return key4;
    }

    public String getKey10() {
        return key10;
    }

    public String getKey30() {
        return key30;
    }

    /**
     * Each setter stores its argument unchanged, with no trimming, check or conversion, so null
     * and empty strings are kept as given and a later call overwrites an earlier one.
     */
    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public void setKey4(String key4) {
        this.key4 = key4;
    }

    public void setKey5(String key5) {
        this.key5 = key5;
    }

    public void setKey6(String key6) {
        this.key6 = key6;
    }

    public void setKey7(String key7) {
        this.key7 = key7;
    }

    public void setKey8(String key8) {
        this.key8 = key8;
    }

    public void setKey9(String key9) {
        this.key9 = key9;
    }

    public void setKey10(String key10) {
        this.key10 = key10;
    }

    public void setKey11(String key11) {
        this.key11 = key11;
    }

    public void setKey12(String key12) {
        this.key12 = key12;
    }

    public void setKey13(String key13) {
        this.key13 = key13;
    }

    public void setKey14(String key14) {
        this.key14 = key14;
    }

    public void setKey15(String key15) {
        this.key15 = key15;
    }

    public void setKey16(String key16) {
        this.key16 = key16;
    }

    public void setKey17(String key17) {
        this.key17 = key17;
    }

    public void setKey18(String key18) {
        this.key18 = key18;
    }

    public void setKey19(String key19) {
        this.key19 = key19;
    }

    public void setKey20(String key20) {
        this.key20 = key20;
    }

    public void setKey21(String key21) {
        this.key21 = key21;
    }

    public void setKey22(String key22) {
        this.key22 = key22;
    }

    public void setKey23(String key23) {
        this.key23 = key23;
    }

    public void setKey24(String key24) {
        this.key24 = key24;
    }

    public void setKey25(String key25) {
        this.key25 = key25;
    }

    public void setKey26(String key26) {
        this.key26 = key26;
    }

    public void setKey27(String key27) {
        this.key27 = key27;
    }

    /**
     * key30 is the only slot past key27, and like the others it has both a setter and, here, a
     * getter.
     */
    public void setKey30(String key30) {
        this.key30 = key30;
    }
}
