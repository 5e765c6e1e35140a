package com.norletec.handler;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

/**
 * Logs any handler exception and answers with the fixed JSON body {"stat":-2} instead of an error
 * page.
 */
public class ExHandler implements HandlerExceptionResolver {

    private Logger log=Logger.getLogger(ExHandler.class);

    @Override
    public ModelAndView resolveException(HttpServletRequest request,
                                         HttpServletResponse response, Object handler, Exception ex) {
        log.error("处理异常：", ex);
        try {
            PrintWriter pw = response.getWriter();
            pw.print("{\"stat\":-2}");
            pw.flush();
            pw.close();
        } catch (IOException e) {
            log.error("抓取错误打印输出异常：", e);
        }

        // An empty ModelAndView marks the exception as resolved and renders no view, as the body
        // has already been written; null would make the DispatcherServlet rethrow it.
        return new ModelAndView();
    }

}
