/*
 * Ethnic group constants, each carrying a Chinese display name. Both getDesc and toString return
 * that name, so string concatenation or any code that prints the constant shows, for example, 汉族
 * rather than HAN.
 */
package cn.selvator.lawservices.utils;

/**
 * The 56 ethnic groups, shown by their Chinese names.
 */
public enum NationalityEnum {
    HAN("汉族"),
    MENGGU("蒙古族"),
    HUI("回族"),
    ZANG("藏族"),
    WEIWUER("维吾尔族"),
    MIAO("苗族"),
    YI("彝族"),
    ZHUANG("壮族"),
    BUYI("布依族"),
    CHAOXIAN("朝鲜族"),
    MAN("满族"),
    DONG("侗族"),
    YAO("瑶族"),
    BAI("白族"),
    TUJIA("土家族"),
    HANI("哈尼族"),
    HASAKE("哈萨克族"),
    DAI("傣族"),
    LI("黎族"),
    LISU("傈僳族"),
    WA("佤族"),
    SHE("畲族"),
    GAOSHAN("高山族"),
    LAHU("拉祜族"),
    SHUI("水族"),
    DONGXIANG("东乡族"),
    NAXI("纳西族"),
    JINGPO("景颇族"),
    KEERKEZI("柯尔克孜族"),
    TU("土族"),
    DAWOER("达斡尔族"),
    MULAO("仫佬族"),
    QIANG("羌族"),
    BULANG("布朗族"),
    SALA("撒拉族"),
    MAONAN("毛南族"),
    GELAO("仡佬族"),
    XIBO("锡伯族"),
    ACHANG("阿昌族"),
    PUMI("普米族"),
    TAJIKE("塔吉克族"),
    NU("怒族"),
    WUZIBIEKE("乌孜别克族"),
    ELUOSI("俄罗斯族"),
    EWENKE("鄂温克族"),
    DEANG("德昂族"),
    BAOAN("保安族"),
    YUGU("裕固族"),
    JING("京族"),
    TATAER("塔塔尔族"),
    DULONG("独龙族"),
    ELUNCHUN("鄂伦春族"),
    HEZHE("赫哲族"),
    MENBA("门巴族"),
    LUOBA("珞巴族"),
    JINUO("基诺族");

    /**
     * Set once by the constructor and never changed.
     */
    private final String desc;

    NationalityEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * name() still returns the constant name (for example, HAN), so code that stores the value and
     * reads it back with valueOf must use name() and not this text.
     */
    @Override
    public String toString() {
        return desc;
    }
}
