/*
 * Runs one local HTTP server shared by all tests. answer, answerData and fail register a response
 * per path, and the dispatcher records every request, then serves the response registered for its
 * path without the query string, or 404. Registrations come from the test thread while dispatch
 * runs on the server's threads, which is why the map is locked and the request list is
 * copy-on-write; reset clears both.
 */
package com.dradavia.stranger_chat

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The backend stand-in: a MockWebServer on this machine answering each path with the JSON that a
 * test or run gave it; any other path gets 404. Every request is recorded.
 */
object TestBackend {
    private val answers = HashMap<String, MockResponse>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // "/x?a=1" and "/x" share one answer; requestsTo matches paths the same way.
                val path = request.path!!.substringBefore('?')
                return synchronized(answers) { answers[path] } ?: MockResponse().setResponseCode(404)
            }
        }
        start()
    }

    val baseUrl: String get() = server.url("/").toString()

    fun answer(path: String, json: String) {
        synchronized(answers) { answers[path] = MockResponse().setBody(json).setHeader("Content-Type", "application/json") }
    }

    /** Answers a path with the usual {statusCode, message, data} envelope. */
    fun answerData(path: String, data: String, statusCode: Int = 200, message: String = "ok") {
        // message and data are spliced in unescaped, so data must already be JSON ("3", "null" or
        // an object) and a quote in message would break the body.
        answer(path, """{"statusCode":$statusCode,"message":"$message","data":$data}""")
    }

    fun fail(path: String) {
        synchronized(answers) { answers[path] = MockResponse().setResponseCode(500) }
    }

    fun requestsTo(path: String) = requests.filter { it.path!!.substringBefore('?') == path }

    fun reset() {
        synchronized(answers) { answers.clear() }
        requests.clear()
    }
}
