package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/**
 * Room for two quests; slots are null until filled, independent of i32QuestCount.
 */
public class QuestList
{
    // 퀘스트 갯수
    public int              i32QuestCount;

    // Quest Info Data
    public QuestInfo [] questInfo = new QuestInfo[2];
}
