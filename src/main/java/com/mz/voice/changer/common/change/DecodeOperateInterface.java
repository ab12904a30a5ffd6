package com.mz.voice.changer.common.change;

/** Progress and result of {@link DecodeEngine#convertMusicFileToWaveFile}. */
public interface DecodeOperateInterface {

    /**
     * For each conversion, exactly one of decodeSuccess and decodeFail is called.
     */
    void decodeSuccess();

    /** @param decodeProgress 0..100 */
    void updateDecodeProgress(int decodeProgress);

    void decodeFail();
}
