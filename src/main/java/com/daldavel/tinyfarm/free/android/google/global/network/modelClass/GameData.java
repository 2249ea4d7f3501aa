package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/**
 * Process-wide data holder, reached only through getInstance.
 */
public class GameData
{
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static GameData gameData = new GameData();

    public String   strServerVersion;        // 서버 버전
    public int      i32NoticeNo;             // 공지번호
    public int      i32DataUserNo;           // 유저 번호
    public String   strClientVersion;        // 클라이언트 버전
    public String   strReviewBundleVersion;  // Review Bundle Version
    public int      i32Language;             // 유저 설정 언어

    public boolean  blSound;                 // 사운드/bg
    public boolean  blBGM;                   // bgm
    public boolean  blPush;                  // push
    public boolean  blClause;

    public boolean  blNewInven;              // 인벤 아이템 받았을때 알림

    // Data
    public DataMng dBuilding;   // 건물 데이타
    public DataMng dAnimal;     // 동물 데이타
    public DataMng dMate;       // 짝 동물 데이타
    public DataMng dCollect;    // 컬렉션 데이타
    public DataMng dFarm;       // FArm 데이타
    public DataMng dHunter;     // Hunter 데이타
    public DataMng dQuest;      // Quest 데이타
    public DataMng dCash;       // Cash 데이타
    public DataMng dInApp;      // InApp 데이타
    public DataMng dNBCPool;    //접속하자 마자 받는 NBC POOL데이타

    // 유저 정보
    public DataMng dMyBuilding; // 내 건물 데이타
    public DataMng dMyFarm;     // 내 FArm 데이타
    public DataMng dMyAnimal;   // 내 동물 데이타
    public DataMng dMyHunter;   // 내 Hunter 데이타
    public DataMng dMyCollection;
    public DataMng dMyMastery;

    /**
     * Every DataMng except dNBCPool is created here, so dNBCPool starts null. Strings start null
     * and flags start false.
     */
    private GameData()
    {
        dBuilding = new DataMng();
        dAnimal = new DataMng();
        dMate = new DataMng();
        dCollect = new DataMng();
        dFarm = new DataMng();
        dHunter = new DataMng();
        dQuest = new DataMng();
        dCash = new DataMng();
        dInApp = new DataMng();
        dMyBuilding = new DataMng();
        dMyFarm = new DataMng();
        dMyAnimal = new DataMng();
        dMyHunter = new DataMng();
        dMyCollection = new DataMng();
        dMyMastery = new DataMng();
    }

    public static GameData getInstance()
    {
        return gameData;
    }
}
