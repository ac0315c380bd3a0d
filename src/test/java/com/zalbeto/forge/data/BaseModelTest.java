package com.zalbeto.forge.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zalbeto.forge.data.education.Education;
import com.zalbeto.forge.data.education.EducationRequestBody;
import com.zalbeto.forge.testing.AppObjects;
import com.zalbeto.forge.testing.ForgeAppTest;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The edit screens hand their model on as a Serializable argument; after the process is gone the
 * model is read back from that form and must still build its request body.
 */
public class BaseModelTest extends ForgeAppTest {

    @Test
    public void aModelReadBackFromItsSerializedFormStillBuildsItsRequestBody() throws Exception {
        Education education = AppObjects.get(Gson.class).fromJson(
                "{\"id\": 5, \"institution\": \"Portland Community College\", \"city\": \"Portland\"}", Education.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(education);
        }
        Education read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (Education) in.readObject();
        }

        assertEquals("Portland", read.toRequestBody(EducationRequestBody.class).getCity());
    }
}
