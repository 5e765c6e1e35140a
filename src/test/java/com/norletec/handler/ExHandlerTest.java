/*
 * Checks that a controller exception, sent through ExHandler by Example's standalone MockMvc,
 * comes back as the JSON body {"stat":-2}.
 */
package com.norletec.handler;

import static org.junit.Assert.assertEquals;

import com.norletec.example.Example;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

public class ExHandlerTest {
    @Test
    public void answersStatMinusTwoWhenTheHandlerThrows() throws Exception {
        assertEquals("{\"stat\":-2}", Example.failingMvc().perform(MockMvcRequestBuilders.get("/fail"))
            .andReturn().getResponse().getContentAsString());
    }
}
