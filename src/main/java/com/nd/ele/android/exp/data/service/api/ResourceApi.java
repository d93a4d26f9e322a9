/*
 * Declares resource reads: the QTI ref path, a paper by id, and batch lookups of papers and
 * questions that POST a list of ids as the request body. Each is returned as an Observable.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * 资源相关API
 */
public interface ResourceApi {
    /**
     * RefPath
     *
     * @return qtiRefPath
     */
    @GET(URL_REF_PATH)
    Observable<QtiRefPath> getRefPath();

    /**
     * 根据资源ID获取试卷
     *
     * @param paperId paperId
     * @return Paper
     */
    @GET(URL_GET_PAPER)
    Observable<Paper> getPaper(@Path(value = PAPER_ID) String paperId);

    /**
     * 获取Paper集合
     */
    @POST(URL_GET_PAPER_LIST)
    Observable<List<Paper>> getPapers(@Body List<String> ids);

    /**
     * 获取Question集合
     */
    @POST(URL_QUESTIONS)
    Observable<List<Question>> getQuestions(@Body List<String> ids);

    /**
     * 路径变量
     */
    String PAPER_ID = "paper_id";

    /**
     * URL
     */
    String URL_REF_PATH = "/v1/ref_path";

    String URL_GET_PAPER = "/v1/papers/{paper_id}";

    /**
     * The batch lookups use POST, so the id list travels in the body rather than in the URL.
     */
    String URL_GET_PAPER_LIST = "/v2/paper/actions/list";

    String URL_QUESTIONS = "/v2/question/actions/list";

}
