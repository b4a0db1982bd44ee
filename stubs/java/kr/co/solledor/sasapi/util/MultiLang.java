// Stand-in for the NHIS scraping SDK's error texts (the SDK's own class is not in the tree). The codes are the
// ones HttpTask and this stand-in's SASManager report; lang is "ENG", "JPN" or anything else for Korean.
package kr.co.solledor.sasapi.util;

import java.util.HashMap;
import java.util.Map;

public final class MultiLang {
    private static final Map<String, String[]> messages = new HashMap<String, String[]>();

    static {
        // { Korean, English, Japanese }
        messages.put("80000001", new String[] { "입력값이 올바른 JSON 형식이 아닙니다.", "The input is not valid JSON.",
                "入力値が正しいJSON形式ではありません。" });
        messages.put("80000002", new String[] { "SAS 엔진이 초기화되지 않았습니다.", "The SAS engine is not initialised.",
                "SASエンジンが初期化されていません。" });
        messages.put("80000003", new String[] { "암호화 모드는 지원하지 않습니다.", "Crypto mode is not supported.",
                "暗号化モードはサポートされていません。" });
        messages.put("8000F104", new String[] { "요청을 처리하지 못했습니다.", "The request could not be processed.",
                "要求を処理できませんでした。" });
        messages.put("8000F105", new String[] { "서비스에 연결하지 못했습니다.", "The service could not be reached.",
                "サービスに接続できませんでした。" });
    }

    private MultiLang() {
    }

    public static String getErrorMessage(String code, String lang) {
        String[] texts = messages.get(code);
        int i = "ENG".equals(lang) ? 1 : "JPN".equals(lang) ? 2 : 0;
        if (texts == null) {
            return (i == 1 ? "Unknown error " : i == 2 ? "不明なエラー " : "알 수 없는 오류 ") + code;
        }
        return texts[i];
    }
}
