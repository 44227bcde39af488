package tv.melsadex.sdk.utils.adServices

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import tv.melsadex.sdk.utils.sumologger.SumoLogger

/** A log collector on 127.0.0.1 that keeps each body posted to it, with the remote logger created for it. */
class Collector : AutoCloseable {
    val bodies = CopyOnWriteArrayList<String>()
    /**
     * Port 0 picks a free port, read in init below once the server has started.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            bodies.add(exchange.requestBody.readBytes().decodeToString())
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    init {
        SumoLogger.init("http://127.0.0.1:${server.address.port}/")
    }

    /**
     * The logger still points here after close, so later posts fail.
     */
    override fun close() = server.stop(0)
}
